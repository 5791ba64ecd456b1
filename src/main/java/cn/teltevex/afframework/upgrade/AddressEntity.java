/*
 * Response wrapper whose data payload is an AddressInfo holding a version, a location and a server
 * address list, all as strings, which AddressManager reads after a successful request.
 */
package cn.teltevex.afframework.upgrade;

import cn.teltevex.afframework.AFResponseEntity;

import java.io.Serializable;

public class AddressEntity extends AFResponseEntity<AddressEntity.AddressInfo> implements Serializable {

    /**
     * These accessors override the inherited ones with the concrete AddressInfo type and read or
     * write the inherited data field.
     */
    @Override
    public AddressInfo getData() {
        return data;
    }

    @Override
    public void setData(AddressInfo data) {
        this.data = data;
    }


    /**
     * AddressInfo is an inner, non-static class, so each instance keeps a reference to an
     * enclosing AddressEntity. serverAdds holds a JSON object text keyed by server name.
     */
    public class AddressInfo implements Serializable {
        private String version;
        private String location;
        private String serverAdds;

        public AddressInfo() {
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getServerAdds() {
            return serverAdds;
        }

        public void setServerAdds(String serverAdds) {
            this.serverAdds = serverAdds;
        }

        @Override
        public String toString() {
            String str = "";
            str += "version: " + version + " - ";
            str += "location: " + location + " - ";
            // A null serverAdds ends the string with "serverAdds: null" and no separator, while a
            // non-null value is followed by " - ".
            if (serverAdds == null) {
                str += "serverAdds: null";
            } else {
                str += "serverAdds: " + serverAdds + " - ";
            }
            return str;

        }
    }

}
