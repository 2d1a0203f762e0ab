/*
 * Holds shared string constants: the SharedPreferences file name and the keys for role name, user
 * name, password and user ID, followed by a long list of channel identifiers. None of the fields
 * is final, so they are not compile-time constants. They cannot serve as switch case labels, must
 * be compared with equals, and any code may reassign them at runtime.
 */
package com.im82.famoushero;

public class SplConfig {

	/*
	 * SharedPreferences的文件名
	 */
	public static String SP_FILE_NAME = "SPL_SP";

	/*
	 * SharedPreferences存储roleName的key
	 */
	public static String SPL_ROLE_NAME_KEY = "ROLENAME";

	/*
	 * SharedPreferences存储userName的key
	 */
	public static String SPL_USER_NAME_KEY = "USERNAME";

	/*
	 * SharedPreferences存储password的key
	 */
	public static String SPL_PASSWORD_KEY = "PASSWORD";

	/*
	 * SharedPreferences存储userID的key
	 */
	public static String SPL_USER_ID_KEY = "USERID";

	/*
	 * 下面是判断渠道的静态变量
	 */
	public static String TYPE_QIHOO360 = "qihoo360";
	/**
	 * A field name and its value do not always match; for instance TYPE_91 holds "android91". When
	 * tracing where a channel string comes from, search by value.
	 */
	public static String TYPE_A8 = "a8";
	public static String TYPE_ANZHI = "anzhi";
	public static String TYPE_WDJ = "wandoujia";
	public static String TYPE_UC = "uc";
	public static String TYPE_MI = "mi";
	public static String TYPE_91 = "android91";
	public static String TYPE_DUOKU = "duoku";
	/**
	 * TYPE_DUOKU1 differs from TYPE_DUOKU only by a suffix. A prefix or startsWith test on "duoku"
	 * would match both, so comparisons need exact equality.
	 */
	public static String TYPE_DUOKU1 = "duoku1";
	public static String TYPE_DANGLE = "dangle";
	public static String TYPE_SINA = "sina";
	public static String TYPE_GG91 = "gg91";
	public static String TYPE_MZW = "androidmzw";
	public static String TYPE_OPPO = "oppo";
	public static String TYPE_KS = "androidkingsoft";
	public static String TYPE_A012 = "a012";
	public static String TYPE_GFAN = "gfan";
	public static String TYPE_APPCHINA = "appchina";
	public static String TYPE_LENOVO = "lenovo";
	public static String TYPE_HUAWEI = "huawei";

	/**
	 * The numbered identifiers use a zero-padded three-digit form, so "a021" and "a21" are
	 * different strings. A value built from a number must be formatted to three digits to match.
	 */
	public static String TYPE_A021 = "a021";
	public static String TYPE_A022 = "a022";
	public static String TYPE_A023 = "a023";
	public static String TYPE_A024 = "a024";
	public static String TYPE_A025 = "a025";
	public static String TYPE_A026 = "a026";
	public static String TYPE_A027 = "a027";
	public static String TYPE_A028 = "a028";
	public static String TYPE_A029 = "a029";
	public static String TYPE_A030 = "a030";
	public static String TYPE_A031 = "a031";
	public static String TYPE_A032 = "a032";
	public static String TYPE_A033 = "a033";
	public static String TYPE_A034 = "a034";

	public static String TYPE_A035 = "a035";
	public static String TYPE_A036 = "a036";
	public static String TYPE_A037 = "a037";
	public static String TYPE_A038 = "a038";
	public static String TYPE_A039 = "a039";
	public static String TYPE_A040 = "a040";
	public static String TYPE_A041 = "a041";
	public static String TYPE_A042 = "a042";
	public static String TYPE_YOUMI = "youmi";
	
	/**
	 * The numbering jumps from a042 to a067, so these identifiers cannot be generated by counting
	 * through a range.
	 */
	public static String TYPE_A067 = "a067";
	public static String TYPE_A068 = "a068";
	public static String TYPE_A069 = "a069";
	public static String TYPE_A070 = "a070";
	public static String TYPE_A071 = "a071";
	public static String TYPE_A072 = "a072";
	public static String TYPE_A073 = "a073";
	public static String TYPE_A074 = "a074";
	public static String TYPE_A075 = "a075";
	public static String TYPE_A076 = "a076";
	public static String TYPE_A077 = "a077";
	public static String TYPE_A078 = "a078";
	public static String TYPE_A079 = "a079";
	public static String TYPE_A080 = "a080";
	public static String TYPE_A081 = "a081";
	public static String TYPE_A082 = "a082";
	public static String TYPE_A083 = "a083";
	public static String TYPE_A084 = "a084";
	public static String TYPE_A085 = "a085";
	public static String TYPE_A086 = "a086";
	public static String TYPE_A087 = "a087";
	public static String TYPE_A088 = "a088";
	public static String TYPE_A089 = "a089";

	/**
	 * The abw family shares a prefix ("abw", then "abw1" to "abw4"), so only exact string equality
	 * tells them apart.
	 */
	public static String TYPE_ABW = "abw";
	public static String TYPE_ABW1 = "abw1";
	public static String TYPE_ABW2 = "abw2";
	public static String TYPE_ABW3 = "abw3";
	public static String TYPE_ABW4 = "abw4";

	public static String TYPE_BDTB = "baidutieba";

	public static String TYPE_COMIKON = "comikon";
	public static String TYPE_BUKA = "buka";
	public static String TYPE_MOSCREEN = "moscreen";
	public static String TYPE_BAIDUAPP = "baiduapp";
	public static String TYPE_BAIDUKEYWORD = "baidukeyword";
	public static String TYPE_SINAWEIBO = "sinaweibo";
	public static String TYPE_KUAIYA = "kuaiya";
	public static String TYPE_ANDROIDBIZHI = "androidbizhi";
	public static String TYPE_ZHIJINGZHANGHAOBAO = "zhijingzhanghaobao";

	public static String TYPE_JIFENQIANG = "jifenqiang";
	public static String TYPE_OUWAN = "ouwan";
	public static String TYPE_QUDAO = "qudao";
	public static String TYPE_PIPA = "pipa";
	public static String TYPE_ANFENG = "anfeng";
	public static String TYPE_PAOJIAO = "paojiao";
	public static String TYPE_UUCUN = "uucun";
	
}
