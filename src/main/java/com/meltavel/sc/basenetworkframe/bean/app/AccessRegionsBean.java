/*
 * Holds a list of door entries, each with a device serial number, a display name and a region
 * type, as plain mutable values that can be serialized together.
 */
package com.meltavel.sc.basenetworkframe.bean.app;

import java.io.Serializable;
import java.util.List;

/**
 * Doors of one region.
 */
public class AccessRegionsBean implements Serializable {

    /**
     * Stays null until setItems is called. The setter keeps the caller's list itself, so later
     * changes to that list show here.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One door; region_type is COMMUNITY, PROJECT, FLOOR or UNIT.
     */
    public static class ItemsBean implements Serializable {

        /**
         * Kept as text rather than a number, so leading zeros or letters pass through unchanged.
         */
        private String device_serial_number;
        private String name;
        private String region_type;

        public String getDevice_serial_number() {
            return device_serial_number;
        }

        public void setDevice_serial_number(String device_serial_number) {
            this.device_serial_number = device_serial_number;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRegion_type() {
            return region_type;
        }

        public void setRegion_type(String region_type) {
            this.region_type = region_type;
        }
    }
}
