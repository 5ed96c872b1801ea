package net.lanvefen.android.apartmentfee.pojo;

/**
 * One month's figures of one fee operation. Each field name matches its key in the response
 * data, and every figure is kept as a raw string.
 */
public class PojoIndGasRentalFeeInfo extends PojoFeeInfo<PojoIndGasRentalFeeInfo.Item> {

    public static class Item {
        private String gasC;

        private String gasP;

        public String getGasC() {
            return gasC;
        }

        public String getGasP() {
            return gasP;
        }
    }
}
