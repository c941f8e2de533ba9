/*
 * Holds the SDK's shared settings in one class. Mutable static fields carry run-time state that
 * other classes assign and read, such as the log switch, server bases, app id and proxy address.
 * The final strings are JSON keys used to build and parse request bodies. Nothing here checks when
 * a mutable field is read, so a reader sees its initial value (empty string, false, 0 or null)
 * until the code that sets it has run. For example, APP_ID stays null until TrafficManager.init
 * accepts a non-empty app id.
 */
package com.prinodor.dxtraffic.constants;

public class Constants {
    public static boolean PROXY_STATUS = false;
    public static boolean IS_INIT = false;
    /**
     * Assigned by EnvironmentConfig.setEnvironment, from the traffic.base_url property or from a
     * default chosen per environment.
     */
    public static String BASE_URL = "";
    /**
     * Also set by setEnvironment; the value ends with appid=, so an id can be appended directly.
     */
    public static String BASE_H5_URL = "";

    //log开关
    public static boolean IS_LOG_ON = true;

    /**
     * While this is true, isProxyAvailable needs only a proxy address, whatever the network.
     */
    public static boolean CONNECT_MODLE_WIFI = true;

    //代理地址
    public static String PROXY_ADDRESS = "";
    //代理端口号
    public static int PROXY_PORT;
    //流量订单号
    public static String PROXY_ORDER_ID = "";
    //流量key
    public static String PROXY_ORDER_KEY = "";
    /**
     * Set by setEnvironment, to a different value in each of its two branches.
     */
    public static String DIANXIN_APP_ID = "";
    //被代理应用包名
    public static String PROXY_PACKGE_NAME = "";
    //代理手机号
    public static String PROXY_PHONE = "";
    //网络状态常量。
    //网络未知。
    public static final int NETWORK_CONNECTTION_UNKOWN = 0;
    //wifi联网。
    public static final int NETWORK_WIFI = 1;
    //2G联网。
    public static final int NETWORK_CELL_2G = 2;
    //3G联网。
    public static final int NETWORK_CELL_3G = 3;
    //4G联网。
    public static final int NETWORK_CELL_4G = 4;
    //电信商常量。
    //中国移动。
    public static final int CHINA_MOBILE = 1;
    //中国联通。
    public static final int CHINA_UNICOM = 2;
    //中国电信。
    public static final int CHINA_TELECOM = 3;
    //其他。
    public static final int OTHER_OPERATOR = 4;
    /**
     * APP_ID is written by TrafficManager.init and read by each JsonHelper request builder;
     * APP_SECRET and ACCESS_TOKEN stay null until something assigns them.
     */
    public static String APP_ID;
    public static String APP_SECRET;
    public static String ACCESS_TOKEN;
    /**
     * Sent as appVersion in the init report built by JsonHelper.buildInitReportJson.
     */
    public static final String SDK_VERSION = "1.0.0";
    /**
     * Preference key under which UuidUtils keeps its copy of the device id.
     */
    public static final String DEV_UUID = "DEV_UUID";//UUID
    /**
     * Shared-preferences file used by every PreferenceUtils call.
     */
    public static final String SP_NAME = "traffic_sp";//SP
    /**
     * Read with getLong, so the server must send a number or numeric text.
     */
    public static final String RESP_RESULT = "result";//公共返回码
    public static final String RESP_MSG = "msg";//公共结果描述
    /**
     * Preference key for the directory that EnvironmentConfig.initPath chooses once and then
     * reuses.
     */
    public static final String TRACFFIC_ROOT_PATH = "TRACFFIC_ROOT_PATH";//流量文件根路径

    //初始化请求报文
    //appId:appId
    public static final String INITREQ_APPID = "appId";
    //uuid:UUID
    public static final String INITREQ_UUID = "uuid";
    //channelId:渠道id
    public static final String INITREQ_CHANNEL_ID = "channelId";
    //mac:MAC地址
    public static final String INITREQ_MAC = "mac";
    //imsi:imsi
    public static final String INITREQ_IMSI = "imsi";
    //imei:imei
    public static final String INITREQ_IMEI = "imei";
    //osType: 系统类型
    public static final String INITREQ_OSTYPE = "osType";
    //appVersion：app版本号
    public static final String INITREQ_APP_VERSION = "appVersion";
    //factory:手机厂商
    public static final String INITREQ_FACTORY = "factory";
    //model:手机型号
    public static final String INITREQ_MODEL = "model";
    //networkType：网络类型
    public static final String INITREQ_NETWORKTYPE = "networkType";
    //androidId：Androidid
    public static final String INITREQ_ANDROIDID = "androidId";
    //idfa ：ios device id
    public static final String INITREQ_IDFA = "idfa";
    //请求键值
    //appId：应用ID
    public static final String QUERYORDERKEYREQ_APPID = "appId";
    //uuid：unique user id
    public static final String QUERYORDERKEYREQ_UUID = "uuid";
    //请求应答
    //orderId：订单号
    public static final String QUERYORDERKEYRESP_ORDERID = "orderId";
    //phone：手机号
    public static final String QUERYORDERKEYRESP_PHONE = "phone";
    //appId：应用id
    public static final String QUERYORDERKEYRESP_DAPPID = "appId";
    //appSecret：应用秘钥
    public static final String QUERYORDERKEYRESP_DAPPSECRET = "appSecret";
    //    accessToken：access token
    public static final String QUERYORDERKEYRESP_ACESSTOKEN = "accessToken";
    //orderKey：order key
    public static final String QUERYORDERKEYRESP_ORDERKEY = "orderKey";
    //domain：域名
    public static final String QUERYORDERKEYRESP_DOMAIN = "domain";
    //port：端口
    public static final String QUERYORDERKEYRESP_PORT = "port";
    //appPackage:被代理应用包名
    public static final String QUERYORDERKEYRESP_APPPACKAGE = "appPackage";
    //keyEffectiveDuration：key 的有效时长
    public static final String QUERYORDERKEYRESP_KEYEFFECTIVEDURATION = "keyEffectiveDuration";

    //停止流量注册和停止ID
    public static final String STOPSERVICE_TYPE = "type";
    /**
     * Same text as QUERYORDERKEYRESP_ORDERID, but used when building a request rather than parsing
     * a response.
     */
    public static final String STOPSERVICE_ORDERID = "orderId";


}
