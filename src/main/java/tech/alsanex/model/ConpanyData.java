package tech.alsanex.model;

import java.io.Serializable;
import java.util.List;

/**
 * The reply listing the companies shown on the map; callers read it through the getters.
 */
public class ConpanyData {
    private String responseStatus;
    private List<CustomCompaniesBean> customCompanies;

    public String getResponseStatus() {
        return responseStatus;
    }

    public List<CustomCompaniesBean> getCustomCompanies() {
        return customCompanies;
    }

    /**
     * One company. location is the address that is geocoded for its marker. Serializable, because
     * it travels to the detail screen as an Intent extra.
     */
    public static class CustomCompaniesBean implements Serializable {
        private String title;
        private String location;
        private String description;
        private String picture1;
        private String picture2;
        private String picture3;

        public String getTitle() {
            return title;
        }

        public String getLocation() {
            return location;
        }

        public String getDescription() {
            return description;
        }

        public String getPicture1() {
            return picture1;
        }

        public String getPicture2() {
            return picture2;
        }

        public String getPicture3() {
            return picture3;
        }
    }
}
