/*
 * Describes one class entry as plain data. Data_sub is the only member: four String fields, each
 * with a setter and a getter and no other logic, which Gson reads and writes under their
 * @SerializedName keys.
 */
package melmetix.classmanager.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 学生班级列表
 */
@SuppressWarnings("all")
public class GetClassListForS {
    /**
     * Static nested, so it can be built and serialized without an outer GetClassListForS instance.
     * Its keys bjmc, id, nj and rxnf are also four of the keys in BjxxList_sub.
     */
    public static class Data_sub implements Serializable {
        @SerializedName("bjmc")
        private String bjmc;
        @SerializedName("id")
        private String id;
        @SerializedName("nj")
        private String nj;
        @SerializedName("rxnf")
        private String rxnf;

        public void set_bjmc(String bjmc) {
            this.bjmc = bjmc;
        }

        public String get_bjmc() {
            return bjmc;
        }

        public void set_id(String id) {
            this.id = id;
        }

        public String get_id() {
            return id;
        }

        public void set_nj(String nj) {
            this.nj = nj;
        }

        public String get_nj() {
            return nj;
        }

        public void set_rxnf(String rxnf) {
            this.rxnf = rxnf;
        }

        public String get_rxnf() {
            return rxnf;
        }
    }
}
