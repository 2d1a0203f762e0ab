/*
 * Turns a channel type key into a live channel adapter. The static block fills a map from
 * SplConfig type constants to fully qualified adapter class names once, when the class loads. Many
 * keys share one class, such as A8Adapter or ABWAdapter, so those channels get identical
 * behaviour. getAdapterForType looks up the key, loads the class by name, and invokes its public
 * constructor taking (SplCardAndroid, Object) by reflection. Every failure path logs and returns
 * null, so callers must null-check the result and call init() themselves.
 */
package com.im82.famoushero;

import java.lang.reflect.Constructor;
import java.util.HashMap;

/**
 * Every class named in the map must extend this class and declare a public constructor whose
 * parameters are exactly (SplCardAndroid, Object), because getAdapterForType casts to this type
 * and looks up that exact signature; the SplChannelInterface methods are left to those subclasses.
 */
public abstract class SplBaseAdapter implements SplChannelInterface
{
	/**
	 * Key is a SplConfig channel type, value a class name string; it is written only in the static
	 * initializer below and read only in getAdapterForType, and being private nothing else can
	 * change it.
	 */
	private static final HashMap<String, String> s_AdapterMap = new HashMap<String, String>();
	
	static {
		// 在此添加各渠道定制的相关类
				
        //360
        s_AdapterMap.put(SplConfig.TYPE_QIHOO360, "com.im82.famoushero.adapter.QiHoo360Adapter");
        //A8
        s_AdapterMap.put(SplConfig.TYPE_A8, "com.im82.famoushero.adapter.A8Adapter");
        //安智
        s_AdapterMap.put(SplConfig.TYPE_ANZHI, "com.im82.famoushero.adapter.AnzhiAdapter");
        //小米
        s_AdapterMap.put(SplConfig.TYPE_MI, "com.im82.famoushero.adapter.MiAdapter");
        //91
        s_AdapterMap.put(SplConfig.TYPE_91, "com.im82.famoushero.adapter.Android91Adapter");
        // UC
        s_AdapterMap.put(SplConfig.TYPE_UC, "com.im82.famoushero.adapter.UCAdapter");
        // 当乐
        s_AdapterMap.put(SplConfig.TYPE_DANGLE, "com.im82.famoushero.adapter.DangleAdapter");
        // 多酷
        s_AdapterMap.put(SplConfig.TYPE_DUOKU, "com.im82.famoushero.adapter.DuokuAdapter");
        // 多酷
        s_AdapterMap.put(SplConfig.TYPE_DUOKU1, "com.im82.famoushero.adapter.DuokuAdapter");
        //豌豆荚
        s_AdapterMap.put(SplConfig.TYPE_WDJ, "com.im82.famoushero.adapter.WandoujiaAdapter");
        //新浪
        s_AdapterMap.put(SplConfig.TYPE_SINA, "com.im82.famoushero.adapter.SinaAdapter");
        //官网
        s_AdapterMap.put(SplConfig.TYPE_GG91, "com.im82.famoushero.adapter.A8Adapter");
        // 拇指玩
        s_AdapterMap.put(SplConfig.TYPE_MZW, "com.im82.famoushero.adapter.MZWAdapter");
        // OPPO
        s_AdapterMap.put(SplConfig.TYPE_OPPO, "com.im82.famoushero.adapter.OppoAdapter");
        //金山
        s_AdapterMap.put(SplConfig.TYPE_KS, "com.im82.famoushero.adapter.KSAdapter");

        //A8
        s_AdapterMap.put(SplConfig.TYPE_A012, "com.im82.famoushero.adapter.A8Adapter");
        //机锋
        s_AdapterMap.put(SplConfig.TYPE_GFAN, "com.im82.famoushero.adapter.GfanAdapter");
        //应用汇
        s_AdapterMap.put(SplConfig.TYPE_APPCHINA, "com.im82.famoushero.adapter.AppChinaAdapter");
        //联想
        s_AdapterMap.put(SplConfig.TYPE_LENOVO, "com.im82.famoushero.adapter.LenovoAdapter");
        //安安睿乐
        s_AdapterMap.put(SplConfig.TYPE_A021, "com.im82.famoushero.adapter.A8Adapter");
        //联想贝拉IDE渠道
        s_AdapterMap.put(SplConfig.TYPE_A022, "com.im82.famoushero.adapter.A8Adapter");
        //百度视频桌面
        s_AdapterMap.put(SplConfig.TYPE_A023, "com.im82.famoushero.adapter.A8Adapter");
        //安卓商店
        s_AdapterMap.put(SplConfig.TYPE_A024, "com.im82.famoushero.adapter.A8Adapter");
        //OperaMini&MoboOM5
        s_AdapterMap.put(SplConfig.TYPE_A025, "com.im82.famoushero.adapter.A8Adapter");
        // 豌豆荚
        s_AdapterMap.put(SplConfig.TYPE_A026, "com.im82.famoushero.adapter.A8Adapter");
        // 安智
        s_AdapterMap.put(SplConfig.TYPE_A027, "com.im82.famoushero.adapter.A8Adapter");
        // 机锋
        s_AdapterMap.put(SplConfig.TYPE_A028, "com.im82.famoushero.adapter.A8Adapter");
        // 魔品
        s_AdapterMap.put(SplConfig.TYPE_A029, "com.im82.famoushero.adapter.A8Adapter");
        // 应用汇
        s_AdapterMap.put(SplConfig.TYPE_A030, "com.im82.famoushero.adapter.A8Adapter");
        // Class names here are plain strings, so a misspelt or renamed adapter still compiles and
        // only shows up at runtime as a logged error and a null adapter.
        s_AdapterMap.put(SplConfig.TYPE_A031, "com.im82.famoushero.adapter.A8Adapter");
        // 安卓乐园
        s_AdapterMap.put(SplConfig.TYPE_A032, "com.im82.famoushero.adapter.A8Adapter");
        // 安趣享
        s_AdapterMap.put(SplConfig.TYPE_A033, "com.im82.famoushero.adapter.A8Adapter");
        // 随意应用平台
        s_AdapterMap.put(SplConfig.TYPE_A034, "com.im82.famoushero.adapter.A8Adapter");
        // 音乐皇帝
        s_AdapterMap.put(SplConfig.TYPE_A035, "com.im82.famoushero.adapter.A8Adapter");
        // cocos精品
        s_AdapterMap.put(SplConfig.TYPE_A036, "com.im82.famoushero.adapter.A8Adapter");
        // 魔趣
        s_AdapterMap.put(SplConfig.TYPE_A037, "com.im82.famoushero.adapter.A8Adapter");
        // AnGoo
        s_AdapterMap.put(SplConfig.TYPE_A038, "com.im82.famoushero.adapter.A8Adapter");
        // 安卓在线
        s_AdapterMap.put(SplConfig.TYPE_A039, "com.im82.famoushero.adapter.A8Adapter");
        // 软安应用
        s_AdapterMap.put(SplConfig.TYPE_A040, "com.im82.famoushero.adapter.A8Adapter");
        // 安族网络
        s_AdapterMap.put(SplConfig.TYPE_A041, "com.im82.famoushero.adapter.A8Adapter");
        // 安点市场
        s_AdapterMap.put(SplConfig.TYPE_A042, "com.im82.famoushero.adapter.A8Adapter");
        // 有米
        s_AdapterMap.put(SplConfig.TYPE_YOUMI, "com.im82.famoushero.adapter.YoumiAdapter");
        // 华为
        s_AdapterMap.put(SplConfig.TYPE_HUAWEI, "com.im82.famoushero.adapter.HuaweiAdapter");

        //C部商店
        s_AdapterMap.put(SplConfig.TYPE_A067, "com.im82.famoushero.adapter.A8Adapter");
        //OTT部商店
        s_AdapterMap.put(SplConfig.TYPE_A068, "com.im82.famoushero.adapter.A8Adapter");
        //安悦
        s_AdapterMap.put(SplConfig.TYPE_A069, "com.im82.famoushero.adapter.A8Adapter");
        //苹果街
        s_AdapterMap.put(SplConfig.TYPE_A070, "com.im82.famoushero.adapter.A8Adapter");
        //推酷
        s_AdapterMap.put(SplConfig.TYPE_A071, "com.im82.famoushero.adapter.A8Adapter");
        //蚂蚁窝
        s_AdapterMap.put(SplConfig.TYPE_A072, "com.im82.famoushero.adapter.A8Adapter");
        //安点国际
        s_AdapterMap.put(SplConfig.TYPE_A073, "com.im82.famoushero.adapter.A8Adapter");
        //安易安卓
        s_AdapterMap.put(SplConfig.TYPE_A074, "com.im82.famoushero.adapter.A8Adapter");
        //锤子
        s_AdapterMap.put(SplConfig.TYPE_A075, "com.im82.famoushero.adapter.A8Adapter");
        //环球翻译家
        s_AdapterMap.put(SplConfig.TYPE_A076, "com.im82.famoushero.adapter.A8Adapter");
        //推盟
        s_AdapterMap.put(SplConfig.TYPE_A077, "com.im82.famoushero.adapter.A8Adapter");
        //安卓无忧
        s_AdapterMap.put(SplConfig.TYPE_A078, "com.im82.famoushero.adapter.A8Adapter");
        //酷市场
        s_AdapterMap.put(SplConfig.TYPE_A079, "com.im82.famoushero.adapter.A8Adapter");
        //91PC
        s_AdapterMap.put(SplConfig.TYPE_A080, "com.im82.famoushero.adapter.A8Adapter");
        //搜狗输入法助手
        s_AdapterMap.put(SplConfig.TYPE_A081, "com.im82.famoushero.adapter.A8Adapter");
        //极路由
        s_AdapterMap.put(SplConfig.TYPE_A082, "com.im82.famoushero.adapter.A8Adapter");
        //安装宝
        s_AdapterMap.put(SplConfig.TYPE_A083, "com.im82.famoushero.adapter.A8Adapter");
        //10086
        s_AdapterMap.put(SplConfig.TYPE_A084, "com.im82.famoushero.adapter.A8Adapter");
        //安沃
        s_AdapterMap.put(SplConfig.TYPE_A085, "com.im82.famoushero.adapter.A8Adapter");
        //木蚂蚁
        s_AdapterMap.put(SplConfig.TYPE_A086, "com.im82.famoushero.adapter.A8Adapter");
        //清帮手
        s_AdapterMap.put(SplConfig.TYPE_A087, "com.im82.famoushero.adapter.A8Adapter");
        //旺手机
        s_AdapterMap.put(SplConfig.TYPE_A088, "com.im82.famoushero.adapter.A8Adapter");
        //移乐市场
        s_AdapterMap.put(SplConfig.TYPE_A089, "com.im82.famoushero.adapter.A8Adapter");

        //ABW
        s_AdapterMap.put(SplConfig.TYPE_ABW, "com.im82.famoushero.adapter.ABWAdapter");
        //上网主页
        s_AdapterMap.put(SplConfig.TYPE_ABW1, "com.im82.famoushero.adapter.ABWAdapter");
        //wap-home
        s_AdapterMap.put(SplConfig.TYPE_ABW2, "com.im82.famoushero.adapter.ABWAdapter");
        //hao123上网主页
        s_AdapterMap.put(SplConfig.TYPE_ABW3, "com.im82.famoushero.adapter.ABWAdapter");
        //网址大全
        s_AdapterMap.put(SplConfig.TYPE_ABW4, "com.im82.famoushero.adapter.ABWAdapter");
        //百度贴吧
        s_AdapterMap.put(SplConfig.TYPE_BDTB, "com.im82.famoushero.adapter.ABWAdapter");
        //动漫控
        s_AdapterMap.put(SplConfig.TYPE_COMIKON, "com.im82.famoushero.adapter.ABWAdapter");
        //布卡
        s_AdapterMap.put(SplConfig.TYPE_BUKA, "com.im82.famoushero.adapter.ABWAdapter");
        // HashMap.put replaces an existing value, so if two SplConfig constants ever held the same
        // string, the entry written later in this block would win silently.
        s_AdapterMap.put(SplConfig.TYPE_MOSCREEN, "com.im82.famoushero.adapter.ABWAdapter");
        //百度应用
        s_AdapterMap.put(SplConfig.TYPE_BAIDUAPP, "com.im82.famoushero.adapter.ABWAdapter");
        // 百度关键词
        s_AdapterMap.put(SplConfig.TYPE_BAIDUKEYWORD, "com.im82.famoushero.adapter.ABWAdapter");
        // 新浪微博
        s_AdapterMap.put(SplConfig.TYPE_SINAWEIBO, "com.im82.famoushero.adapter.ABWAdapter");
        // 快牙
        s_AdapterMap.put(SplConfig.TYPE_KUAIYA, "com.im82.famoushero.adapter.ABWAdapter");
        // 安卓壁纸网
        s_AdapterMap.put(SplConfig.TYPE_ANDROIDBIZHI, "com.im82.famoushero.adapter.ABWAdapter");
        s_AdapterMap.put(SplConfig.TYPE_ZHIJINGZHANGHAOBAO, "com.im82.famoushero.adapter.ABWAdapter");
        // 积分墙
        s_AdapterMap.put(SplConfig.TYPE_JIFENQIANG, "com.im82.famoushero.adapter.ABWAdapter");
        // 偶玩
        s_AdapterMap.put(SplConfig.TYPE_OUWAN, "com.im82.famoushero.adapter.ABWAdapter");
        // 渠道
        s_AdapterMap.put(SplConfig.TYPE_QUDAO, "com.im82.famoushero.adapter.ABWAdapter");
        // 琵琶
        s_AdapterMap.put(SplConfig.TYPE_PIPA, "com.im82.famoushero.adapter.ABWAdapter");
        // 安锋
        s_AdapterMap.put(SplConfig.TYPE_ANFENG, "com.im82.famoushero.adapter.ABWAdapter");
        // 泡椒
        s_AdapterMap.put(SplConfig.TYPE_PAOJIAO, "com.im82.famoushero.adapter.PaojiaoAdapter");

        // UUCUN
        s_AdapterMap.put(SplConfig.TYPE_UUCUN, "com.im82.famoushero.adapter.UUCUNAdapter");
	}
	
    /**
     * 获取指定渠道的实例
     * 
     * @param type 渠道类型
     * @return Adapter
     */
    public static SplBaseAdapter getAdapterForType(SplCardAndroid activity, String type, Object mgr) {
        // Stays null unless every step below succeeds, which is how each failure is reported to
        // the caller.
        SplBaseAdapter adapter = null;
        // An unknown type finds no entry here, so the method logs and returns null without trying
        // reflection.
        String adapterClassName = s_AdapterMap.get(type);
        if (adapterClassName == null) {
        	SplLog.error("Adapter type name is error : " + type);
        	return adapter;
        }
		// If the class cannot be found, cls remains null after the log; the later
		// cls.getConstructor call then throws a NullPointerException, which the catch at the end
		// turns into a second log and a null result.
		Class<?> cls = null;
		try {
			cls = Class.forName(adapterClassName); 
		} catch (ClassNotFoundException e) {
			SplLog.error("Couldn't find :" + adapterClassName);
		}
        // getConstructor matches declared parameter types exactly, so an adapter whose constructor
        // takes a subclass of SplCardAndroid, or a String instead of Object, will not be found and
        // creation fails.
        final Class<?>[] classArray = new Class[2];
        classArray[0] = SplCardAndroid.class;
        classArray[1] = Object.class;
        // Argument order must mirror classArray: the activity first, then the opaque manager
        // object, which SplCardAndroid passes as an empty string.
        final Object[] argument = new Object[2];
        argument[0] = activity;
        argument[1] = mgr;
        try {
        	Constructor<?> constructor = cls.getConstructor(classArray);
        	// The cast throws ClassCastException if the named class does not extend
        	// SplBaseAdapter; like the reflective exceptions, it is caught below.
        	adapter = (SplBaseAdapter) constructor.newInstance(argument);
        } catch (Exception e) {
        	e.printStackTrace();
            SplLog.error("Couldn't create adapter for type: " +type);
        	adapter = null;
        }
        // The adapter is only constructed here, not initialised; SplCardAndroid.onCreate calls
        // init() on it right after checking for null.
        return adapter;
    }

}
