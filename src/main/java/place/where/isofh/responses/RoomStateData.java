package place.where.isofh.responses;

/**
 * One queue entry of a room: the room code, the entry's number (stt) and the number being served
 * (sttDangThucHien).
 */
public class RoomStateData {
    private String maPhong;
    private String stt;
    private String sttDangThucHien;

    public String getMaPhong() {
        return maPhong;
    }

    public String getStt() {
        return stt;
    }

    public String getSttDangThucHien() {
        return sttDangThucHien;
    }
}
