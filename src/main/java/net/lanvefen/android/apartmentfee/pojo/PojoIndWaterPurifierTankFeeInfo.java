package net.lanvefen.android.apartmentfee.pojo;

/**
 * One month's figures of one fee operation. Each field name matches its key in the response
 * data, and every figure is kept as a raw string.
 */
public class PojoIndWaterPurifierTankFeeInfo extends PojoFeeInfo<PojoIndWaterPurifierTankFeeInfo.Item> {

    public static class Item {
        private String purifi;

        public String getPurifi() {
            return purifi;
        }
    }
}
