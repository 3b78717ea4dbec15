/*
 * Holds three parallel lookup tables for the calendar's countries and regions: a key to its
 * Chinese display name, the same key to a flag drawable id, and the Chinese name back to the key.
 * All three are filled in the constructor with the same 47 keys. A Chinese name from the data
 * becomes a key through chineseToKey, and that key becomes a flag image through flagIds. Only the
 * last two tables have getters.
 */
package com.privirel.finance.m1006.data;

import com.privirel.finance.R;

import java.util.HashMap;

/**
 * 国旗与国名映射
 */
public final class CountryFlagMap {

	/**
	 * Key to Chinese name; chineseToKey is its exact inverse, so an entry added here needs its
	 * mirror there and a flag in flagIds.
	 */
	private HashMap<String, String> countryNames;

	/**
	 * Key to drawable id. Keys follow countryNames, not the drawable names: "french" points at
	 * R.drawable.faance, "syria" at R.drawable.sylra and "irish" at R.drawable.the_irish.
	 */
	private HashMap<String, Integer> flagIds;

	/**
	 * Chinese name to key, the first step of a flag lookup: "德国" gives "germany", which flagIds
	 * turns into R.drawable.germany.
	 */
	private HashMap<String, String> chineseToKey;

	/**
	 * Returns the map itself, so a change made by one caller is seen by every other user of this
	 * instance. A key that is not listed gives null from get, which throws if unboxed straight
	 * into an int.
	 */
	public final HashMap<String, Integer> getFlagIds() {
		return flagIds;
	}

	/**
	 * Also returns the live map; any name that is not exactly one of the 47 listed, for instance
	 * with extra spaces, gives null.
	 */
	public final HashMap<String, String> getChineseToKey() {
		return chineseToKey;
	}

	/**
	 * Builds fresh maps on every construction, so each instance owns its own tables.
	 */
	public CountryFlagMap() {
		countryNames = new HashMap<String, String>();
		chineseToKey = new HashMap<String, String>();
		flagIds = new HashMap<String, Integer>();

		// Keys are shared by all three tables and are matched exactly as spelled here, such as
		// "indea", "mexicanos" and "korea_south". The entries cover groups as well as countries,
		// such as european_union and oecd.
		countryNames.put("angola", "安哥拉");
		countryNames.put("australia", "澳大利亚");
		countryNames.put("austria", "奥地利");
		countryNames.put("belgium", "比利时");
		countryNames.put("brazil", "巴西");
		countryNames.put("canada", "加拿大");
		countryNames.put("chile", "智利");
		countryNames.put("china", "中国");
		countryNames.put("danish", "丹麦");
		countryNames.put("european_union", "欧元区");
		countryNames.put("french", "法国");
		countryNames.put("germany", "德国");
		countryNames.put("greece", "希腊");
		countryNames.put("hong_kong", "香港");
		countryNames.put("indea", "印度");
		countryNames.put("indonesia", "印尼");
		countryNames.put("iran", "伊朗");
		countryNames.put("iraq", "伊拉克");
		countryNames.put("israel", "以色列");
		countryNames.put("italy", "意大利");
		countryNames.put("japan", "日本");
		countryNames.put("korea_south", "韩国");
		countryNames.put("kuwait", "科威特");
		countryNames.put("libya", "利比亚");
		countryNames.put("new_zealand", "新西兰");
		countryNames.put("norway", "挪威");
		countryNames.put("oecd", "经济合作与发展组织");
		countryNames.put("portugal", "葡萄牙");
		countryNames.put("russia", "俄罗斯");
		countryNames.put("saudi_arabia", "沙特阿拉伯");
		countryNames.put("singapore", "新加坡");
		countryNames.put("south_africa", "南非");
		countryNames.put("spain", "西班牙");
		countryNames.put("sweden", "瑞典");
		countryNames.put("switzerland", "瑞士");
		countryNames.put("syria", "叙利亚");
		countryNames.put("taiwan", "台湾");
		countryNames.put("thailand", "泰国");
		countryNames.put("irish", "爱尔兰");
		countryNames.put("uk", "英国");
		countryNames.put("ukraine", "乌克兰");
		countryNames.put("usa", "美国");
		countryNames.put("venezuela", "委内瑞拉");
		countryNames.put("iceland", "冰岛");
		countryNames.put("mexicanos", "墨西哥");
		countryNames.put("vietnam", "越南");
		countryNames.put("turkey", "土耳其");

		// Same 47 keys in the same order as countryNames.
		flagIds.put("angola", R.drawable.angola);
		flagIds.put("australia", R.drawable.australia);
		flagIds.put("austria", R.drawable.austria);
		flagIds.put("belgium", R.drawable.belgium);
		flagIds.put("brazil", R.drawable.brazil);
		flagIds.put("canada", R.drawable.canada);
		flagIds.put("chile", R.drawable.chile);
		flagIds.put("china", R.drawable.china);
		flagIds.put("danish", R.drawable.danish);
		flagIds.put("european_union", R.drawable.european_union);
		flagIds.put("french", R.drawable.faance);
		flagIds.put("germany", R.drawable.germany);
		flagIds.put("greece", R.drawable.greece);
		flagIds.put("hong_kong", R.drawable.hong_kong);
		flagIds.put("indea", R.drawable.indea);
		flagIds.put("indonesia", R.drawable.indonesia);
		flagIds.put("iran", R.drawable.iran);
		flagIds.put("iraq", R.drawable.iraq);
		flagIds.put("israel", R.drawable.israel);
		flagIds.put("italy", R.drawable.italy);
		flagIds.put("japan", R.drawable.japan);
		flagIds.put("korea_south", R.drawable.korea_south);
		flagIds.put("kuwait", R.drawable.kuwait);
		flagIds.put("libya", R.drawable.libya);
		flagIds.put("new_zealand", R.drawable.new_zealand);
		flagIds.put("norway", R.drawable.norway);
		flagIds.put("oecd", R.drawable.oecd);
		flagIds.put("portugal", R.drawable.portugal);
		flagIds.put("russia", R.drawable.russia);
		flagIds.put("saudi_arabia", R.drawable.saudi_arabia);
		flagIds.put("singapore", R.drawable.singapore);
		flagIds.put("south_africa", R.drawable.south_africa);
		flagIds.put("spain", R.drawable.spain);
		flagIds.put("sweden", R.drawable.sweden);
		flagIds.put("switzerland", R.drawable.switzerland);
		flagIds.put("syria", R.drawable.sylra);
		flagIds.put("taiwan", R.drawable.taiwan);
		flagIds.put("thailand", R.drawable.thailand);
		flagIds.put("irish", R.drawable.the_irish);
		flagIds.put("uk", R.drawable.uk);
		flagIds.put("ukraine", R.drawable.ukraine);
		flagIds.put("usa", R.drawable.usa);
		flagIds.put("venezuela", R.drawable.venezuela);
		flagIds.put("iceland", R.drawable.iceland);
		flagIds.put("mexicanos", R.drawable.mexicanos);
		flagIds.put("vietnam", R.drawable.vietnam);
		flagIds.put("turkey", R.drawable.turkey);

		// Reverse of countryNames; the Chinese names are all distinct, so inverting loses no key.
		chineseToKey.put("安哥拉", "angola");
		chineseToKey.put("澳大利亚", "australia");
		chineseToKey.put("奥地利", "austria");
		chineseToKey.put("比利时", "belgium");
		chineseToKey.put("巴西", "brazil");
		chineseToKey.put("加拿大", "canada");
		chineseToKey.put("智利", "chile");
		chineseToKey.put("中国", "china");
		chineseToKey.put("丹麦", "danish");
		chineseToKey.put("欧元区", "european_union");
		chineseToKey.put("法国", "french");
		chineseToKey.put("德国", "germany");
		chineseToKey.put("希腊", "greece");
		chineseToKey.put("香港", "hong_kong");
		chineseToKey.put("印度", "indea");
		chineseToKey.put("印尼", "indonesia");
		chineseToKey.put("伊朗", "iran");
		chineseToKey.put("伊拉克", "iraq");
		chineseToKey.put("以色列", "israel");
		chineseToKey.put("意大利", "italy");
		chineseToKey.put("日本", "japan");
		chineseToKey.put("韩国", "korea_south");
		chineseToKey.put("科威特", "kuwait");
		chineseToKey.put("利比亚", "libya");
		chineseToKey.put("新西兰", "new_zealand");
		chineseToKey.put("挪威", "norway");
		chineseToKey.put("经济合作与发展组织", "oecd");
		chineseToKey.put("葡萄牙", "portugal");
		chineseToKey.put("俄罗斯", "russia");
		chineseToKey.put("沙特阿拉伯", "saudi_arabia");
		chineseToKey.put("新加坡", "singapore");
		chineseToKey.put("南非", "south_africa");
		chineseToKey.put("西班牙", "spain");
		chineseToKey.put("瑞典", "sweden");
		chineseToKey.put("瑞士", "switzerland");
		chineseToKey.put("叙利亚", "syria");
		chineseToKey.put("台湾", "taiwan");
		chineseToKey.put("泰国", "thailand");
		chineseToKey.put("爱尔兰", "irish");
		chineseToKey.put("英国", "uk");
		chineseToKey.put("乌克兰", "ukraine");
		chineseToKey.put("美国", "usa");
		chineseToKey.put("委内瑞拉", "venezuela");
		chineseToKey.put("冰岛", "iceland");
		chineseToKey.put("墨西哥", "mexicanos");
		chineseToKey.put("越南", "vietnam");
		chineseToKey.put("土耳其", "turkey");
	}
}
