package net.lanvefen.android.apartmentfee.pojo;

/**
 * One month's figures of one fee operation. Each field name matches its key in the response
 * data, and every figure is kept as a raw string.
 */
public class PojoComEtcCostInfo extends PojoFeeInfo<PojoComEtcCostInfo.Item> {

    public static class Item {
        private String careItemCost;

        private String accountingCost;

        private String hiddenCost;

        public String getCareItemCost() {
            return careItemCost;
        }

        public String getAccountingCost() {
            return accountingCost;
        }

        public String getHiddenCost() {
            return hiddenCost;
        }
    }
}
