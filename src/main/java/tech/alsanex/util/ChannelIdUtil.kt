package tech.alsanex.util

/**
 * Ids are strings, so they must be compared as text: "260" does not equal the number 260.
 */
object ChannelIdUtil {
    //栏目id
    val APP_ROOT = "260"  //栏目id
    val SOOE = "261"  //搜！
    val Demand_hall = "263"  //需求大厅
    val TALENT = "264"
    val TECHNICAL = "265"  //科技项目
    val INTERMEDIARY_SERVICES = "239"   //中介服务库
    val PROJECT_APPLICATION = "281"  //项目申报
    val POLICY = "282"  //政策法规
    val PROJECT = "229"
    val SEA_TRADE_COMMUNICATIONS = "266"
    val TIANXIEXUETANG = "270"
    val THE_LOCAL_HOT_SPOTS = "400"  //本地热点
    val THE_SEA_OF_INFORMATION = "252"  //信息海
    /**
     * These two are single digits, unlike the three-digit ids around them.
     */
    val LATEST_DEMAND = "1"  //最新需求
    val LATEST_SUPPLY = "0"  //最新供给
    val THINK_TANK_CLOUD = "267"  //智库云
    val PROVINCIAL_INSTITUTE_OF = "272"
    val TECHNOLOGY_ASSOCIATION = "273" //江宁科协
    val INSTITUTIONS_HIGHER_LEARNING = "274" //南京高校（院所）
    val SCIENTIFIC_RESEARCH_INSTITUTION = "275" //南京科研机构
    val JIANGNING_TALENT = "276"  //江宁人才
    val SERVICE_DEPARTMENT = "268"   //服务部门
    val INDUSTRIAL_PARK = "269"  //产业园地
    /**
     * Park columns take 338–342 and street columns 343–352, both without gaps.
     */
    val INDUSTRIAL_PARK_COLUMN_WLKJC = "338"
    val INDUSTRIAL_PARK_COLUMN_JSKFQ = "339"  //江宁经济技术开发区
    val INDUSTRIAL_PARK_COLUMN_GXJSCYY = "340"
    val INDUSTRIAL_PARK_COLUMN_GJQYZBY = "341"  //南京国际企业总部园
    val INDUSTRIAL_PARK_COLUMN_BJKFQ = "342"
    val INDUSTRIAL_STREET_COLUMN_DS="343" //东山
    val INDUSTRIAL_STREET_COLUMN_ML="344" //秣陵
    val INDUSTRIAL_STREET_COLUMN_TS="345" //汤山
    val INDUSTRIAL_STREET_COLUMN_CH="346" //淳化
    val INDUSTRIAL_STREET_COLUMN_LK="347" //禄口
    val INDUSTRIAL_STREET_COLUMN_JN="348" //江宁
    val INDUSTRIAL_STREET_COLUMN_GL="349" //谷里
    val INDUSTRIAL_STREET_COLUMN_HS="350" //湖熟
    val INDUSTRIAL_STREET_COLUMN_HX="351" //横溪
    val INDUSTRIAL_STREET_COLUMN_QL="352" //麒麟
    val MUSEUM="277"   //科技博物馆
}
