/*
 * Holds fixed settings for Paytm payments and for the backend's checksum and transaction-status
 * endpoints.
 */
package com.tornevo.core.utils;

public interface Const {
    String CHANNEL_ID = "WAP";
    String INDUSTRY_TYPE_ID = "Retail102";
    String PAYTM_MID = "YOUR_PAYTM_MID";
    String CALLBACK_URL = "https://pguat.paytm.com/paytmchecksum/paytmCallback.jsp";
    String CALLBACKURL = "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=";
    String INDUSTRYTYPE_ID = "Retail";
    String PAYTM_WEBSITE = "DEFAULT";
    String WEBSITE = "WEBSTAGING";
    String CHANNELID = "WAP";

    /**
     * Its one %s takes a server type such as SERVER_TYPE, filled in with String.format.
     */
    String API_GET_CHECKSUM_FOR_PAYTM = "https://backend.example/Paytm/generateChecksum.php?SERVER=%s";
    /**
     * The three placeholders are filled in order with merchant id, order id and server type.
     */
    String API_FINAL_TRANSACTION_FOR_PAYTM = "https://backend.example/Paytm/TxnStatus.php?MID=%s&ORDERID=%s&SERVER=%s";


    // Paytm Credentials
    String API_PAYTM_WEBSITE = "DEFAULT";
    String API_PAYTM_MID = "YOUR_PAYTM_MID";
    /**
     * Ends with ORDER_ID=, so the order id is appended directly to it.
     */
    String API_CALLBACK_URL = "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=";
    String API_INDUSTRYTYPE_ID = "Retail";
    String API_CHANNELID = "WAP";
    String API_SERVER_TYPE = "LIVE";



    String SERVER_TYPE = "LIVE";

    String M_ID =  "YOUR_MERCHANT_ID";

}
