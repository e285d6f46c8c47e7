/*
 * Holds a fixed lookup table that ties a readable region description to a time zone ID and a short
 * zone abbreviation, and hands it out through a single static getter. All state is static and set
 * once at class load, so callers need no instance and no setup call. A caller picks a row,
 * typically by showing the first column, then uses the second column as the zone to apply and the
 * third as a short label.
 */
package com.jaldato.ipsan.console.util;

/**
 * Has only static members, so the class is used without ever being created.
 */
public class TimeZoneInfo {
	/**
	 * Matches the number of rows in the table, 136, so callers can size loops or arrays without
	 * asking for the table's length; adding or removing a row means changing this value as well.
	 */
	public final static int TZ_COUNTRY_ROWS = 136;
	/**
	 * Each row has exactly these three entries: index 0 is the region description, index 1 the
	 * region-style zone ID such as "Asia/Tokyo", and index 2 the abbreviation.
	 */
	public final static int TZ_COUNTRY_COLS = 3;
	/**
	 * Index 1 of each row is an ID in the standard time zone database format, which
	 * java.util.TimeZone.getTimeZone can look up. Abbreviations in index 2 are not unique, for
	 * example "WET" appears for both Morocco and mainland Portugal, so they cannot serve as a key
	 * back to a row. Some rows give the daylight-saving form, such as "PDT" or "EDT", rather than
	 * the standard-time form. Descriptions in index 0 often cover several countries in one row, so
	 * a country can only be found by searching the text, not by exact match.
	 */
	private static String[][] tzTable = {
		{"Afghanistan", "Asia/Kabul", "AFT"}, 
		{"Anguilla, Canada, Dominica, Iraq, Kuwait, Qatar, etc.", "America/Anguilla", "AST"},
		{"Argentina(most locations)", "America/Argentina/Cordoba", "ART"},
		{"Armenia", "Asia/Yerevan", "AMT"},
		{"Azerbaijan", "Asia/Baku", "AZT"},
		{"Bangladesh", "Asia/Dhaka", "BDT"},
		{"Bermuda, Canada, Greenland", "Atlantic/Bermuda", "ADT"},
		{"Bhutan", "Asia/Thimphu", "BTT"},
		{"Bolivia", "America/La_Paz", "BOT"},
		{"Brazil(Atlantic islands)", "America/Noronha", "FNT"},
		{"Brazil(Acre/W Amazonas)", "America/Rio_Branco", "ACT"},
		{"Brazil(Amapa, E Para/NE Brazil/Pernambuco/Tocantins/Alagoas, Sergipe/Bahia," +
				"etc.)", "America/Belem", "BRT"},
		{"British Indian Ocean Territory", "Indian/Chagos", "IOT"},
		{"Brunei", "Asia/Brunei", "BNT"},
		{"Canada(Newfoundland Time, including SE Labrador)", "America/St_Johns", "NDT"},
		{"Canada(Pacific Time), United States(Pacific Time), Mexico(Pacific Time)", "America/Vancouver", "PDT"},
		{"Cape Verde", "Atlantic/Cape_Verde", "CVT"},
		{"Chile(Easter Island & Sala y Gomez)", "Pacific/Easter", "EAST"},
		{"China(Shanghai, Beijing, Guangzhou, etc.), South Australia, Canada, Costa " +
				"Rica, Macau, Taiwan, Belize, New South Wales, etc.", "Asia/Shanghai", "CST"},
		{"Christmas Island", "Indian/Christmas", "CXT"},
		{"Cocos (Keeling) Islands", "Indian/Cocos", "CCT"},
		{"Colombia", "America/Bogota", "COT"},
		{"Congo (Dem. Rep.), Malawi, Mozambique, Rwanda, Botswana, Zambia, Zimbabwe, " +
				"Burundi, etc.", "Africa/Lubumbashi", "CAT"},
		{"Congo (Rep.), Equatorial Guinea, Gabon, Angola, Benin, Niger, Nigeria, " +
				"Cameroon, Central African Rep. Chad", "Africa/Brazzaville", "WAT"},
		{"Cook Islands", "Pacific/Rarotonga", "CKT"},
		{"Czech Republic, Denmark, France, Germany, Italy, Luxembourg, Norway, Poland" +
				", Austria, Serbia, Spain, Switzerland, etc.", "Europe/Prague", "CET"},
		{"Davis Station, Vestfold Hills", "Antarctica/Davis", "DAVT"},
		{"Djibouti, Eritrea, Ethiopia, Kenya, Somalia, Comoros, Sudan, Tanzania, " +
				"Uganda, Madagascar, Mayotte, etc.", "Africa/Djibouti", "EAT"},
		{"Dumont-d'Urville Base, Terre Adelie", "Antarctica/DumontDUrville", "DDUT"},
		{"East Timor", "Asia/Dili", "TLT"},
		{"Ecuador(Galapagos Islands)", "Pacific/Galapagos", "GALT"},
		{"Ecuador(mainland)", "America/Guayaquil", "ECT"},
		{"Egypt, Libya, Syria, etc.", "Africa/Cairo", "EET"},
		{"Falkland Islands", "Atlantic/Stanley", "FKST"},
		{"Fiji", "Pacific/Fiji", "FJT"},
		{"French Guiana", "America/Cayenne", "GFT"},
		{"French Polynesia(Gambier Islands)", "Pacific/Gambier", "GAMT"},
		{"French Polynesia(Marquesas Islands)", "Pacific/Marquesas", "MART"},
		{"French Polynesia(Society Islands)", "Pacific/Tahiti", "TAHT"},
		{"French Southern & Antarctic Lands", "Indian/Kerguelen", "TFT"},
		{"Georgia", "Asia/Tbilisi", "GET"},
		{"Greenland", "America/Godthab", "WGT"},
		{"Greenland(Scoresbysund/Ittoqqortoormiit)", "America/Scoresbysund", "EGT"},
		{"Guernsey, Isle of Man, Jersey, Britain(UK), etc.", "Europe/Guernsey", "GMT"},
		{"Guyana", "America/Guyana", "GYT"},
		{"Hong Kong", "Asia/Hong_Kong", "HKT"},
		{"India, Israel, Ireland, Sri Lanka", "Asia/Calcutta", "IST"},
		{"Indonesia(east & south Borneo, Celebes, Bali, Nusa Tengarra, west Timor)", 
				"Asia/Makassar", "CIT"},
		{"Indonesia(Java & Sumatra)", "Asia/Jakarta", "WIT"},
		{"Indonesia(Irian Jaya & the Moluccas)", "Asia/Jayapura", "EIT"},
		{"Iran", "Asia/Tehran", "IRST"},
		{"Japan", "Asia/Tokyo", "JST"},
		{"Kazakhstan(most locations)", "Asia/Almaty", "ALMT"},
		{"Kazakhstan(Aqtobe/Aktobe)", "Asia/Aqtobe", "AQTT"},
		{"Kazakhstan(West Kazakhstan)", "Asia/Oral", "ORAT"},
		{"Kazakhstan(Qyzylorda (Kyzylorda, Kzyl-Orda))", "Asia/Qyzylorda", "QYZT"},
		{"Kiribati(Gilbert Islands)", "Pacific/Tarawa", "GILT"},
		{"Kiribati(Line Islands)", "Pacific/Kiritimati", "LINT"},
		{"Kiribati(Phoenix Islands)", "Pacific/Enderbury", "PHOT"},
		{"Korea (North), Korea (South)", "Asia/Pyongyang", "KST"},
		{"Kyrgyzstan", "Asia/Bishkek", "KGT"},
		{"Laos, Thailand, Vietnam, Cambodia", "Asia/Vientiane", "ICT"},
		{"Lesotho, South Africa, Swaziland", "Africa/Maseru", "SAST"},
		{"Lord Howe Island", "Australia/Lord_Howe", "LHST"},
		{"Maldives, Malaysia", "Indian/Maldives", "MVT"},
		{"Marshall Islands", "Pacific/Majuro", "MHT"},
		{"Mauritius", "Indian/Mauritius", "MUT"},
		{"Mawson Station, Holme Bay", "Antarctica/Mawson", "MAWT"},
		{"McMurdo Station, Ross Island, New Zealand, Amundsen-Scott Station, South " +
				"Pole", "Antarctica/McMurdo", "NZST"},
		{"Micronesia(Kosrae)", "Pacific/Kosrae", "KOST"},
		{"Micronesia(Ponape/Pohnpei)", "Pacific/Ponape", "PONT"},
		{"Micronesia(Truk/Chuuk and Yap)", "Pacific/Truk", "TRUT"},
		{"Mongolia(Dornod, Sukhbaatar)", "Asia/Choibalsan", "CHOT"},
		{"Mongolia(Bayan-Olgiy, Govi-Altai, Hovd, Uvs, Zavkhan)", "Asia/Hovd", "HOVT"},
		{"Mongolia(most locations)", "Asia/Ulaanbaatar", "ULAT"},
		{"Morocco, Western Sahara", "Africa/Casablanca", "WET"},
		{"Myanmar (Burma)", "Asia/Rangoon", "MMT"},
		{"Namibia", "Africa/Windhoek", "WAST"},
		{"Nauru", "Pacific/Nauru", "NRT"},
		{"Nepal", "Asia/Katmandu", "NPT"},
		{"New Caledonia", "Pacific/Noumea", "NCT"},
		{"New Zealand(Chatham Islands)", "Pacific/Chatham", "CHADT"},
		{"Niue", "Pacific/Niue", "NUT"},
		{"Norfolk Island", "Pacific/Norfolk", "NFT"},
		{"Northern Mariana Islands, Guam", "Pacific/Saipan", "ChST"},
		{"Oman, United Arab Emirates, South Georgia & the South SandwiCH Islands", 
				"Asia/Muscat", "GST"},
		{"Pakistan", "Asia/Karachi", "PKT"},
		{"Palau", "Pacific/Palau", "PWT"},
		{"Palmer Station, Anvers Island, Chile", "Antarctica/Palmer", "CLST"},
		{"Papua New Guinea", "Pacific/Port_Moresby", "PGT"},
		{"Paraguay", "America/Asuncion", "PYT"},
		{"Peru", "America/Lima", "PET"},
		{"Philippines", "Asia/Manila", "PHT"},
		{"Portugal(Azores)", "Atlantic/Azores", "AZOT"},
		{"Portugal(mainland), Spain(Canary Islands), Faeroe Islands", "Europe/Lisbon", "WET"},
		{"Reunion", "Indian/Reunion", "RET"},
		{"Rothera Station, Adelaide Island", "Antarctica/Rothera", "ROTT"},
		{"Russia(Moscow+10 - Bering Sea)", "Asia/Anadyr", "ANAT"},
		{"Russia(Moscow+05 - Lake Baikal)", "Asia/Irkutsk", "IRKT"},
		{"Russia(Moscow+04 - Yenisei River)", "Asia/Krasnoyarsk", "KRAT"},
		{"Russia(Moscow+08 - Magadan)", "Asia/Magadan", "MAGT"},
		{"Russia(Moscow+00 - west Russia)", "Europe/Moscow", "MSK"},
		{"Russia(Moscow+03 - Novosibirsk)", "Asia/Novosibirsk", "NOVT"},
		{"Russia(Moscow+03 - west Siberia)", "Asia/Omsk", "OMST"},
		{"Russia(Moscow+09 - Kamchatka)", "Asia/Kamchatka", "PETT"},
		{"Russia(Moscow+07 - Sakhalin Island)", "Asia/Sakhalin", "SAKT"},
		{"Russia(Moscow+01 - Samara, Udmurtia)", "Europe/Samara", "SAMT"},
		{"Russia(Moscow+07 - Amur River)", "Asia/Vladivostok", "VLAT"},
		{"Russia(Moscow+00 - Caspian Sea)", "Europe/Volgograd", "VOLT"},
		{"Russia(Moscow+06 - Lena River)", "Asia/Yakutsk", "YAKT"},
		{"Russia(Moscow+02 - Urals)", "Asia/Yekaterinburg", "YEKT"},
		{"Samoa (American), US minor outlying islands(Midway Islands)", "Pacific/Pago_Pago", "SST"},
		{"Seychelles", "Indian/Mahe", "SCT"},
		{"Singapore", "Asia/Singapore", "SGT"},
		{"Solomon Islands", "Pacific/Guadalcanal", "SBT"},
		{"St Pierre & Miquelon", "America/Miquelon", "PMDT"},
		{"Suriname", "America/Paramaribo", "SRT"},
		{"Syowa Station, E Ongul I", "Antarctica/Syowa", "SYOT"},
		{"Tajikistan", "Asia/Dushanbe", "TJT"},
		{"Tokelau", "Pacific/Fakaofo", "TKT"},
		{"Tonga", "Pacific/Tongatapu", "TOT"},
		{"Turkmenistan", "Asia/Ashgabat", "TMT"},
		{"Tuvalu", "Pacific/Funafuti", "TVT"},
		{"United States(Alaska Time)", "America/Anchorage", "AKDT"},
		{"United States(Aleutian Islands)", "America/Adak", "HADT"},
		{"United States(Eastern Time/Haiti/Turks & Caicos Is/Bahamas)", 
				"America/New_York", "EDT"},
		{"United States(Hawaii), US minor outlying islands", "Pacific/Honolulu", 
				"HST"},
		{"United States(Mountain Standard Time), Canada(Mountain Standard Time)", 
				"America/Phoenix", "MST"},
		{"Uruguay", "America/Montevideo", "UYT"},
		{"US minor outlying islands(Wake Island)", "Pacific/Wake", "WAKT"},
		{"Uzbekistan(west Uzbekistan)", "Asia/Samarkand", "UZT"},
		{"Vanuatu", "Pacific/Efate", "VUT"},
		{"Venezuela", "America/Caracas", "VET"},
		{"Vostok Station, S Magnetic Pole", "Antarctica/Vostok", "VOST"},
		{"Wallis & Futuna", "Pacific/Wallis", "WFT"},
		{"Western Australia, Samoa(western), Casey Station, Bailey Peninsula", 
				"Australia/Perth", "WST"}
	};

	/**
	 * Returns the static array itself, not a copy, so any change a caller makes to a row or entry
	 * is seen by every later caller of this method.
	 */
	public static String[][] getTzTable() {
		return tzTable;
	}

}
