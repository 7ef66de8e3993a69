/*
 * Converts points of interest between database rows (DBPoi) and PoiModel. The category list is
 * stored as a JSON array string and parsed back with Gson. On load, searchable ASCII forms of the
 * name and categories are derived and the parent floor is attached. The list helpers call the
 * single-item methods for each element.
 */
package place.where.common.mappers;

import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import place.where.common.apimodels.FloorModel;
import place.where.common.apimodels.PoiModel;
import place.where.common.databasemodels.DBFloor;
import place.where.common.databasemodels.DBPoi;
import place.where.common.utils.TextHelperOfData;

public class PoiModelMapper {

    /**
     * The floor level is read from dbFloor, while the parent floor object is floorModel. The
     * caller supplies both, in two forms.
     */
    public PoiModel transform(DBPoi dbPoi, DBFloor dbFloor, FloorModel floorModel){
        PoiModel poiModel = new PoiModel();
        poiModel.setFloorLevel(dbFloor.getLevel());
        poiModel.setId(dbPoi.getId());
        poiModel.setImageCoverUrl((dbPoi.getImageCoverUrl()));
        poiModel.setImageLogoLocalPath(dbPoi.getImageLogoLocalPath());
        poiModel.setImageLogoUrl(dbPoi.getImageLogoUrl());
        poiModel.setLatitude(dbPoi.getLatitude());
        poiModel.setLongitude(dbPoi.getLongitude());
        poiModel.setName(dbPoi.getName());
        // This uses the name set on the line above, so it must stay after setName.
        poiModel.setNormalizedName(TextHelperOfData.getInstance().convertUnicodeToAscci(poiModel.getName()));
        poiModel.setPoiType(dbPoi.getType());
        poiModel.setRadius(dbPoi.getRadius());
        poiModel.setParentFloor(floorModel);
        poiModel.setNumberOfAds(dbPoi.getNumberOfAds());

        // The LatLng is built from the same latitude and longitude as the separate fields.
        poiModel.setLocation(new LatLng(dbPoi.getLatitude(), dbPoi.getLongitude()));
        poiModel.setCategory(dbPoi.getCategory());
        String sCategories = dbPoi.getListCategories();
        // A null or empty stored string skips parsing, so the model's category list is left as it
        // was at construction.
        if (!TextUtils.isEmpty(sCategories)){
            poiModel.setListCategories(new Gson().fromJson(sCategories, new TypeToken<ArrayList<String>>(){}.getType()));
        }
        // This serialises the list back to JSON before normalising it. If the list is null, Gson
        // produces the text "null", which is then normalised.
        poiModel.setNormalizedCategory(TextHelperOfData.getInstance().convertUnicodeToAscci(new Gson().toJson(poiModel.getListCategories())));
        poiModel.setOfflineCoverPath(dbPoi.getOfflineCoverPath());
        poiModel.setOfflineLogoPath(dbPoi.getOfflineLogoPath());
        poiModel.setRefId(dbPoi.getRefId());
        poiModel.setStatus(dbPoi.getStatus());
        poiModel.setShow_logo(dbPoi.getShow_logo());

        return poiModel;
    }

    /**
     * The floor id comes from the floorModel argument, not from the POI. The derived fields
     * (normalized name and category, location, parent floor) are not stored.
     */
    public DBPoi transform(PoiModel poiModel, FloorModel floorModel){
        DBPoi dbPoi = new DBPoi();
        dbPoi.setId(poiModel.getId());
        dbPoi.setName(poiModel.getName());
        dbPoi.setImageLogoUrl(poiModel.getImageLogoUrl());
        dbPoi.setImageCoverUrl(poiModel.getImageCoverUrl());
        dbPoi.setImageLogoLocalPath(poiModel.getImageLogoLocalPath());
        dbPoi.setLatitude(poiModel.getLatitude());
        dbPoi.setLongitude(poiModel.getLongitude());
        dbPoi.setRadius(poiModel.getRadius());
        dbPoi.setType(poiModel.getPoiType());
        dbPoi.setFloorId(floorModel.getId());
        dbPoi.setNumberOfAds(poiModel.getNumberOfAds());
        dbPoi.setCategory(poiModel.getCategory());
        // A null list leaves the column unset, rather than writing the JSON text "null".
        if (poiModel.getListCategories() != null) {
            dbPoi.setListCategories(new Gson().toJson(poiModel.getListCategories()));
        }
        dbPoi.setOfflineCoverPath(poiModel.getOfflineCoverPath());
        dbPoi.setOfflineLogoPath(poiModel.getOfflineLogoPath());
        dbPoi.setRefId(poiModel.getRefId());
        dbPoi.setStatus(poiModel.getStatus());
        dbPoi.setShow_logo(poiModel.getShow_logo());

        return dbPoi;
    }

    /**
     * A null or empty input returns an empty list. Every POI shares the same dbFloor and
     * floorModel.
     */
    public List<PoiModel> transformToListPoiModel(List<DBPoi> dbPoiList, DBFloor dbFloor, FloorModel floorModel){
        List<PoiModel> results = new ArrayList<>();
        if (dbPoiList != null && !dbPoiList.isEmpty()){
            for (DBPoi dbPoi : dbPoiList){
                results.add(transform(dbPoi, dbFloor, floorModel));
            }
        }
        return results;
    }

    /**
     * Every POI is stamped with floorModel's id. A null or empty input yields an empty list.
     */
    public List<DBPoi> transformToListDBPoi(List<PoiModel> poiModelList, FloorModel floorModel){
        List<DBPoi> results = new ArrayList<>();
        if (poiModelList!= null && !poiModelList.isEmpty()){
            for (PoiModel poiModel : poiModelList){
                results.add(transform(poiModel, floorModel));
            }
        }
        return results;
    }
}
