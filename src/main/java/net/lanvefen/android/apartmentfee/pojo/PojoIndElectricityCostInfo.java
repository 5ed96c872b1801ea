package net.lanvefen.android.apartmentfee.pojo;

/**
 * One month's figures of one fee operation. Each field name matches its key in the response
 * data, and every figure is kept as a raw string.
 */
public class PojoIndElectricityCostInfo extends PojoFeeInfo<PojoIndElectricityCostInfo.Item> {

    public static class Item {
        private String electC;

        private String electP;

        public String getElectC() {
            return electC;
        }

        public String getElectP() {
            return electP;
        }
    }
}
