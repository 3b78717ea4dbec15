package com.privirel.finance.model;

public final class KGData extends KData {
	private int gameType;

	public final void setGameType(int gameType) {
		this.gameType = gameType;
	}

	public final int getGameType() {
		return gameType;
	}

	@Override
	public final String toString() {
		// Prints only gameType, none of the inherited KData values.
		return "KGData [Kgame_type=" + gameType + "]";
	}
}
