/*
 * Mirrors a nested response shape: the root holds a Response, which holds a Body and a Header. The
 * Body carries one Item, and the Header carries resultCode and resultMsg. Item is a flat set of
 * String fields with plain getters and setters, so numeric values stay text, and callers such as
 * ApartmentUtils.formatAreaInfo pass them on as strings. The nested classes are inner, not static,
 * so creating one directly needs an enclosing PojoAphusBassInfo instance.
 */
package net.lanvefen.android.apartmentfee.pojo;

public class PojoAphusBassInfo {
    /**
     * Null until set, so toString then prints "response = null".
     */
    private Response response;

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    @Override
    public String toString() {
        // Every toString here uses the same "ClassPojo [name = value]" form and calls into its
        // children, so printing the root prints the whole tree.
        return "ClassPojo [response = " + response + "]";
    }

    /**
     * Holds a single Item, not a list.
     */
    public class Body {
        private Item item;

        public Item getItem() {
            return item;
        }

        public void setItem(Item item) {
            this.item = item;
        }

        @Override
        public String toString() {
            return "ClassPojo [item = " + item + "]";
        }
    }

    /**
     * Every field is a String. Unset fields stay null and print as "null" in toString.
     */
    public class Item {
        /**
         * Read by ApartmentUtils.formatAreaInfo as its third format argument.
         */
        private String kaptMparea_135;

        private String hoCnt;

        private String privArea;

        private String kaptMarea;

        private String kaptUrl;

        private String codeHallNm;

        private String kaptName;

        private String kaptTarea;

        private String doroJuso;

        private String codeAptNm;

        /**
         * Read by ApartmentUtils.formatAreaInfo as its fourth format argument.
         */
        private String kaptMparea_136;

        private String kaptDongCnt;

        private String kaptUsedate;

        /**
         * Read by ApartmentUtils.formatAreaInfo as its first format argument, even though it is
         * declared among the later fields.
         */
        private String kaptMparea_60;

        private String codeMgrNm;

        private String codeSaleNm;

        private String kaptAddr;

        private String kaptFax;

        private String codeHeatNm;

        private String kaptBcompany;

        private String kaptCode;

        private String bjdCode;

        private String kaptTel;

        private String kaptdaCnt;

        private String kaptAcompany;

        /**
         * Read by ApartmentUtils.formatAreaInfo as its second format argument.
         */
        private String kaptMparea_85;

        public String getKaptMparea_135() {
            return kaptMparea_135;
        }

        public void setKaptMparea_135(String kaptMparea_135) {
            this.kaptMparea_135 = kaptMparea_135;
        }

        public String getHoCnt() {
            return hoCnt;
        }

        public void setHoCnt(String hoCnt) {
            this.hoCnt = hoCnt;
        }

        public String getPrivArea() {
            return privArea;
        }

        public void setPrivArea(String privArea) {
            this.privArea = privArea;
        }

        public String getKaptMarea() {
            return kaptMarea;
        }

        public void setKaptMarea(String kaptMarea) {
            this.kaptMarea = kaptMarea;
        }

        public String getKaptUrl() {
            return kaptUrl;
        }

        public void setKaptUrl(String kaptUrl) {
            this.kaptUrl = kaptUrl;
        }

        public String getCodeHallNm() {
            return codeHallNm;
        }

        public void setCodeHallNm(String codeHallNm) {
            this.codeHallNm = codeHallNm;
        }

        public String getKaptName() {
            return kaptName;
        }

        public void setKaptName(String kaptName) {
            this.kaptName = kaptName;
        }

        public String getKaptTarea() {
            return kaptTarea;
        }

        public void setKaptTarea(String kaptTarea) {
            this.kaptTarea = kaptTarea;
        }

        public String getDoroJuso() {
            return doroJuso;
        }

        public void setDoroJuso(String doroJuso) {
            this.doroJuso = doroJuso;
        }

        public String getCodeAptNm() {
            return codeAptNm;
        }

        public void setCodeAptNm(String codeAptNm) {
            this.codeAptNm = codeAptNm;
        }

        public String getKaptMparea_136() {
            return kaptMparea_136;
        }

        public void setKaptMparea_136(String kaptMparea_136) {
            this.kaptMparea_136 = kaptMparea_136;
        }

        public String getKaptDongCnt() {
            return kaptDongCnt;
        }

        public void setKaptDongCnt(String kaptDongCnt) {
            this.kaptDongCnt = kaptDongCnt;
        }

        public String getKaptUsedate() {
            return kaptUsedate;
        }

        public void setKaptUsedate(String kaptUsedate) {
            this.kaptUsedate = kaptUsedate;
        }

        public String getKaptMparea_60() {
            return kaptMparea_60;
        }

        public void setKaptMparea_60(String kaptMparea_60) {
            this.kaptMparea_60 = kaptMparea_60;
        }

        public String getCodeMgrNm() {
            return codeMgrNm;
        }

        public void setCodeMgrNm(String codeMgrNm) {
            this.codeMgrNm = codeMgrNm;
        }

        public String getCodeSaleNm() {
            return codeSaleNm;
        }

        public void setCodeSaleNm(String codeSaleNm) {
            this.codeSaleNm = codeSaleNm;
        }

        public String getKaptAddr() {
            return kaptAddr;
        }

        public void setKaptAddr(String kaptAddr) {
            this.kaptAddr = kaptAddr;
        }

        public String getKaptFax() {
            return kaptFax;
        }

        public void setKaptFax(String kaptFax) {
            this.kaptFax = kaptFax;
        }

        public String getCodeHeatNm() {
            return codeHeatNm;
        }

        public void setCodeHeatNm(String codeHeatNm) {
            this.codeHeatNm = codeHeatNm;
        }

        public String getKaptBcompany() {
            return kaptBcompany;
        }

        public void setKaptBcompany(String kaptBcompany) {
            this.kaptBcompany = kaptBcompany;
        }

        public String getKaptCode() {
            return kaptCode;
        }

        public void setKaptCode(String kaptCode) {
            this.kaptCode = kaptCode;
        }

        public String getBjdCode() {
            return bjdCode;
        }

        public void setBjdCode(String bjdCode) {
            this.bjdCode = bjdCode;
        }

        public String getKaptTel() {
            return kaptTel;
        }

        public void setKaptTel(String kaptTel) {
            this.kaptTel = kaptTel;
        }

        public String getKaptdaCnt() {
            return kaptdaCnt;
        }

        public void setKaptdaCnt(String kaptdaCnt) {
            this.kaptdaCnt = kaptdaCnt;
        }

        public String getKaptAcompany() {
            return kaptAcompany;
        }

        public void setKaptAcompany(String kaptAcompany) {
            this.kaptAcompany = kaptAcompany;
        }

        public String getKaptMparea_85() {
            return kaptMparea_85;
        }

        public void setKaptMparea_85(String kaptMparea_85) {
            this.kaptMparea_85 = kaptMparea_85;
        }

        @Override
        public String toString() {
            // Prints the fields in declaration order, which differs from the 60, 85, 135, 136
            // order that formatAreaInfo uses.
            return "ClassPojo [kaptMparea_135 = " + kaptMparea_135 + ", hoCnt = " + hoCnt + ", privArea = " + privArea + ", kaptMarea = " + kaptMarea + ", kaptUrl = " + kaptUrl + ", codeHallNm = " + codeHallNm + ", kaptName = " + kaptName + ", kaptTarea = " + kaptTarea + ", doroJuso = " + doroJuso + ", codeAptNm = " + codeAptNm + ", kaptMparea_136 = " + kaptMparea_136 + ", kaptDongCnt = " + kaptDongCnt + ", kaptUsedate = " + kaptUsedate + ", kaptMparea_60 = " + kaptMparea_60 + ", codeMgrNm = " + codeMgrNm + ", codeSaleNm = " + codeSaleNm + ", kaptAddr = " + kaptAddr + ", kaptFax = " + kaptFax + ", codeHeatNm = " + codeHeatNm + ", kaptBcompany = " + kaptBcompany + ", kaptCode = " + kaptCode + ", bjdCode = " + bjdCode + ", kaptTel = " + kaptTel + ", kaptdaCnt = " + kaptdaCnt + ", kaptAcompany = " + kaptAcompany + ", kaptMparea_85 = " + kaptMparea_85 + "]";
        }
    }

    /**
     * Groups the Body and the Header; either may be null if it was never set.
     */
    public class Response {
        private Body body;

        private Header header;

        public Body getBody() {
            return body;
        }

        public Header getHeader() {
            return header;
        }

        public void setBody(Body body) {
            this.body = body;
        }

        public void setHeader(Header header) {
            this.header = header;
        }

        @Override
        public String toString() {
            // Embeds the children's own toString output, so the text nests one ClassPojo block per
            // level.
            return "ClassPojo [body = " + body + ", header = " + header + "]";
        }
    }

    /**
     * Both result fields are kept as Strings, so any comparison of the code is done as text.
     */
    public class Header {
        private String resultCode;

        private String resultMsg;

        public String getResultCode() {
            return resultCode;
        }

        public String getResultMsg() {
            return resultMsg;
        }

        public void setResultCode(String resultCode) {
            this.resultCode = resultCode;
        }

        public void setResultMsg(String resultMsg) {
            this.resultMsg = resultMsg;
        }

        @Override
        public String toString() {
            // Prints resultMsg before resultCode, the reverse of their declaration order.
            return "ClassPojo [resultMsg = " + resultMsg + ", resultCode = " + resultCode + "]";
        }
    }
}
