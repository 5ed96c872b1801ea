package net.lanvefen.android.apartmentfee.pojo;

/**
 * One month's figures of one fee operation. Each field name matches its key in the response
 * data, and every figure is kept as a raw string.
 */
public class PojoComVhcleMntncCostInfo extends PojoFeeInfo<PojoComVhcleMntncCostInfo.Item> {

    public static class Item {
        private String fuelCost;

        private String refairCost;

        private String carInsurance;

        private String carEtc;

        public String getFuelCost() {
            return fuelCost;
        }

        public String getRefairCost() {
            return refairCost;
        }

        public String getCarInsurance() {
            return carInsurance;
        }

        public String getCarEtc() {
            return carEtc;
        }
    }
}
