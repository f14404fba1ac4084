/*
 * Server base address and two endpoint paths relative to it, kept as constants.
 */
package signature.hand.wfive.entity;

public class ApiConfig {
    public final static String baseUrl = "http://203.0.113.10/m/";

    public final static String getPolicyInfo = "api/getPolicyInfo";

    public final static String queryConfigByKey = "api/queryConfigByKey";
}
