package com.privirel.finance.model;

public final class KGData extends KData {
	private int gameType;

	public final void setGameType(int gameType) {
		this.gameType = gameType;
	}

	public final int getGameType() {
		return gameType;
	}

	/** The price a player buys at on this bar, its low: a long opens and a short closes here. */
	public final String getBuyPrice() {
		return getLow();
	}

	/** The price a player sells at on this bar, its high: a short opens and a long closes here. */
	public final String getSellPrice() {
		return getHigh();
	}

	@Override
	public final String toString() {
		// Prints only gameType, none of the inherited KData values.
		return "KGData [Kgame_type=" + gameType + "]";
	}
}
