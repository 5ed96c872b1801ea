package net.lanvefen.android.apartmentfee.pojo;

/**
 * One month's figures of one fee operation. Each field name matches its key in the response
 * data, and every figure is kept as a raw string.
 */
public class PojoComTaxdueInfo extends PojoFeeInfo<PojoComTaxdueInfo.Item> {

    public static class Item {
        private String elecCost;

        private String telCost;

        private String postageCost;

        private String taxrestCost;

        public String getElecCost() {
            return elecCost;
        }

        public String getTelCost() {
            return telCost;
        }

        public String getPostageCost() {
            return postageCost;
        }

        public String getTaxrestCost() {
            return taxrestCost;
        }
    }
}
