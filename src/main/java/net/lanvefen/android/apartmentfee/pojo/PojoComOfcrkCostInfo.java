package net.lanvefen.android.apartmentfee.pojo;

/**
 * One month's figures of one fee operation. Each field name matches its key in the response
 * data, and every figure is kept as a raw string.
 */
public class PojoComOfcrkCostInfo extends PojoFeeInfo<PojoComOfcrkCostInfo.Item> {

    public static class Item {
        private String officeSupply;

        private String bookSupply;

        private String transportCost;

        public String getOfficeSupply() {
            return officeSupply;
        }

        public String getBookSupply() {
            return bookSupply;
        }

        public String getTransportCost() {
            return transportCost;
        }
    }
}
