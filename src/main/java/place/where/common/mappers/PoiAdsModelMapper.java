/*
 * Converts POI advertisements between database rows (DBPoiAds) and PoiAdsModel in both directions.
 * Both directions copy the same eleven fields, including the venue, floor and POI ids, so nothing
 * has to be supplied by the caller. The list helpers call the single-item methods for each
 * element.
 */
package place.where.common.mappers;

import java.util.ArrayList;
import java.util.List;

import place.where.common.apimodels.PoiAdsModel;
import place.where.common.databasemodels.DBPoiAds;

public class PoiAdsModelMapper {

    /**
     * Field names differ between the two sides; for example, the row's image becomes the model's
     * imageUrl and poi_id becomes poiID.
     */
    public PoiAdsModel transform(DBPoiAds dbPoiAds){
        PoiAdsModel poiAdsModel = new PoiAdsModel();
        poiAdsModel.setTitle(dbPoiAds.getTitle());
        poiAdsModel.setDesc(dbPoiAds.getDesc());
        poiAdsModel.setEndDate(dbPoiAds.getEnd_date());
        poiAdsModel.setFloorId(dbPoiAds.getFloor_id());
        poiAdsModel.setFloorLevel(dbPoiAds.getFloor_level());
        poiAdsModel.setId(dbPoiAds.getId());
        poiAdsModel.setImageUrl(dbPoiAds.getImage());
        poiAdsModel.setPoiID(dbPoiAds.getPoi_id());
        poiAdsModel.setStartDate(dbPoiAds.getStart_date());
        poiAdsModel.setVenueId(dbPoiAds.getVenue_id());
        poiAdsModel.setWebsite(dbPoiAds.getWebsite());
        return poiAdsModel;
    }

    /**
     * This is the reverse of the method above, covering the same eleven fields. A field added to
     * one direction must be added to the other, or it will be lost on a round trip.
     */
    public DBPoiAds transform(PoiAdsModel poiAdsModel){
        DBPoiAds dbPoiAds = new DBPoiAds();
        dbPoiAds.setWebsite(poiAdsModel.getWebsite());
        dbPoiAds.setDesc(poiAdsModel.getDesc());
        dbPoiAds.setEnd_date(poiAdsModel.getEndDate());
        dbPoiAds.setFloor_id(poiAdsModel.getFloorId());
        dbPoiAds.setFloor_level(poiAdsModel.getFloorLevel());
        dbPoiAds.setId(poiAdsModel.getId());
        dbPoiAds.setImage(poiAdsModel.getImageUrl());
        dbPoiAds.setPoi_id(poiAdsModel.getPoiID());
        dbPoiAds.setStart_date(poiAdsModel.getStartDate());
        dbPoiAds.setTitle(poiAdsModel.getTitle());
        dbPoiAds.setVenue_id(poiAdsModel.getVenueId());

        return dbPoiAds;
    }

    /**
     * A null or empty input returns an empty list, never null.
     */
    public List<PoiAdsModel> transformToListPoiAdsModel(List<DBPoiAds> dbPoiAdsList){
        List<PoiAdsModel> results = new ArrayList<>();
        if (dbPoiAdsList != null && !dbPoiAdsList.isEmpty()){
            for (DBPoiAds dbPoiAds:dbPoiAdsList){
                results.add(transform(dbPoiAds));
            }
        }
        return results;
    }

    /**
     * The null and empty handling is the same as transformToListPoiAdsModel: the result is always
     * a non-null list.
     */
    public List<DBPoiAds> transformToListDBAdsPoi(List<PoiAdsModel> poiModelList){
        List<DBPoiAds> results = new ArrayList<>();
        if (poiModelList != null && !poiModelList.isEmpty()){
            for (PoiAdsModel poiAdsModel : poiModelList){
                results.add(transform(poiAdsModel));
            }
        }
        return results;
    }
}
