package place.where.isofh.responses;

import java.util.Map;

/**
 * A doctor: code (ma), id, name (ten) and academic title (hocHamHocVi, whose "ten" is the title's
 * short name).
 */
public class DoctorData {
    private long id;
    private String ma;
    private String ten;
    private Map<String, String> hocHamHocVi;

    public long getId() {
        return id;
    }

    public String getMa() {
        return ma;
    }

    public String getTen() {
        return ten;
    }

    public Map<String, String> getHocHamHocVi() {
        return hocHamHocVi;
    }
}
