/*
 * Parses a JSON object whose ports key holds a list of Port entries, each with an id, a name and a
 * list of coordinate numbers. The list field is named Ports but reached through getPorts and
 * setPorts, and both classes build their toString output by string concatenation.
 */
package com.hihonor.android.totemweather.parser.caiyun.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class Ports {
    /**
     * A missing ports key leaves the list null; getPorts returns the stored list itself, so
     * changes to the returned list change this object.
     */
    @SerializedName("ports")
    private List<Port> Ports;

    public List<Port> getPorts() {
        return Ports;
    }

    public void setPorts(List<Port> ports) {
        this.Ports = ports;
    }

    /**
     * Port
     */
    @Keep
    public static class Port {
        @SerializedName("id")
        private String id;

        @SerializedName("name")
        private String name;

        /**
         * coordinates is a List<Double> whose length and order are not enforced here.
         */
        @SerializedName("coordinates")
        private List<Double> coordinates;

        public List<Double> getCoordinates() {
            return coordinates;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setCoordinates(List<Double> coordinates) {
            this.coordinates = coordinates;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            // A null id or name prints as null inside the quotes, since string concatenation turns
            // null into that text.
            return "Port{" + "id='" + id + '\''
                    + ", name='" + name + '\''
                    + ", coordinates=" + coordinates
                    + '}';
        }
    }

    @Override
    public String toString() {
        // Concatenating the list calls List.toString, which uses Port.toString for each entry; a
        // null list prints as null.
        return "Ports{" + "Ports=" + Ports + '}';
    }
}
