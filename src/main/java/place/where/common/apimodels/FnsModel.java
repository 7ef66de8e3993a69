/*
 * Gson-mapped holder for the same five short JSON keys as FloorNeighborModel, but with every
 * field, including "t", typed as long. toString prints all five values for logging. The fields are
 * package-private, so classes in this package can read them without the getters.
 */
package place.where.common.apimodels;

import com.google.gson.annotations.SerializedName;

public class FnsModel {

    @SerializedName("f")
    long f;
    @SerializedName("fn")
    long fn;
    @SerializedName("n")
    long n;
    @SerializedName("nn")
    long nn;
    /**
     * Numeric here, unlike FloorNeighborModel.typeOfStair, which reads the same key as a String.
     */
    @SerializedName("t")
    long t;

    @Override
    public String toString() {
        return "FnsModel{" +
                "f=" + f +
                ", fn=" + fn +
                ", n=" + n +
                ", nn=" + nn +
                ", t=" + t +
                '}';
    }

    public long getF() {
        return f;
    }

    public long getFn() {
        return fn;
    }

    public long getN() {
        return n;
    }

    public long getNn() {
        return nn;
    }

    public long getT() {
        return t;
    }

    public void setF(long f) {
        this.f = f;
    }

    public void setFn(long fn) {
        this.fn = fn;
    }

    public void setN(long n) {
        this.n = n;
    }

    public void setNn(long nn) {
        this.nn = nn;
    }

    public void setT(long t) {
        this.t = t;
    }


}
