/*
 * Converts venue data in both directions between the API model VenueModel and the database entity
 * DBVenue, plus list helpers that call the single-item conversions in order. Most fields are
 * copied one to one under differing getter and setter names. Going from entity to model also
 * derives values from the entity's fields: a LatLng center, a normalized name, a size in whole
 * megabytes and a train-direction flag. Store categories are a JSON string in the entity and a
 * list of RegionItemBean in the model, and Gson does the conversion each way.
 */
package place.where.common.mappers;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import place.where.common.apimodels.RegionItemBean;
import place.where.common.apimodels.VenueModel;
import place.where.common.databasemodels.DBVenue;
import place.where.common.utils.TextHelperOfData;

public class VenueModelMapper {

    /**
     * Builds a new entity from an API model by straight field copies. The source must be non-null,
     * and nothing here validates or defaults the copied values.
     */
    public DBVenue transform(VenueModel source) {

        DBVenue destinatnion = new DBVenue();

        destinatnion.setSlug(source.getVenueslug());
        destinatnion.setNbsJson(source.getNbsJson());
        destinatnion.setCountry(source.getCountry());
        destinatnion.setCity(source.getCity());
        destinatnion.setHeight(source.getHeightInMeter());
        destinatnion.setId(source.getId());
        destinatnion.setImageUrl(source.getCoverUrl());
        destinatnion.setLogoUrl(source.getLogoUrl());
        destinatnion.setMonth(source.getMonth());
        destinatnion.setName(source.getName());
        destinatnion.setNumberOfFloor(source.getNumberFloor());
        destinatnion.setVenueType(source.getVenueTypeId());
        destinatnion.setWidth(source.getWidthInMeter());
        destinatnion.setYear(source.getYear());
        destinatnion.setIsDownloadAllPoisCompleted(source.isDownloadAllPoisCompleted());
        destinatnion.setIsDownloadAllWalkingPathsCompleted(source.isDownloadAllWalkingPathCompleted());
        destinatnion.setCenterLat(source.getVenueCenterLat());
        destinatnion.setCenterLong(source.getVenueCenterLong());
        destinatnion.setShortName(source.getShortName());
        destinatnion.setHasIndoorData(source.isHasIndoorData());
        destinatnion.setRadius(source.getRadius());
        destinatnion.setDefaultFloorId(source.getDefaultFloorId());
        destinatnion.setAddress(source.getAddress());
        destinatnion.setPhone(source.getPhone());
        destinatnion.setWebsite(source.getWebsite());
        destinatnion.setOpenCloseTime(source.getOpenCloseTime());
        destinatnion.setPoireferenceid(source.getPoiReferenceId());
        destinatnion.setSplashUrl(source.getSplashUrl());
        destinatnion.setLinkOfDataFile(source.getLinkOfDataFile());
        destinatnion.setOfflineCoverPath(source.getOfflineCoverPath());
        destinatnion.setOfflineSplashPath(source.getOfflineSplashPath());
        destinatnion.setOfflineLogoPath(source.getOfflineLogoPath());
        destinatnion.setDataSizeInBytes(source.getDataSizeInBytes());
        destinatnion.setDataPackageTime(source.getDataPackageTime());
        destinatnion.setIsDataDownloaded(source.isDataOfflineDownloaded());
        destinatnion.setPublishTime(source.getPublishTime());
        destinatnion.setIsPrivate(source.isPrivate());

        destinatnion.setSubVenues(source.getmSubvenues());

        // Sub-venues come from getmSubvenues when that list has at least one item, and otherwise
        // from getSubVenueList, so an empty primary list falls back to the alternative list.
        if (source.getmSubvenues() != null && source.getmSubvenues().size() > 0) {
            destinatnion.setSubVenues(source.getmSubvenues());
        } else {
            destinatnion.setSubVenues(source.getSubVenueList());
        }

        //convert store category
        destinatnion.setmStorecategories(new Gson().toJson(source.getmStorecategories()));

        return destinatnion;
    }

    /**
     * Builds an API model from a stored entity. Boxed entity fields that may be null are guarded
     * below, so for those fields the model keeps its own defaults instead of receiving null.
     */
    public VenueModel transform(DBVenue dbVenue) {


        VenueModel model = new VenueModel();

        model.setCountry(dbVenue.getCountry());
        model.setCity(dbVenue.getCity());
        model.setHeightInMeter(dbVenue.getHeight());
        model.setId(dbVenue.getId());
        model.setVenueTypeId(dbVenue.getVenueType());
        model.setCoverUrl(dbVenue.getImageUrl());
        model.setLogoUrl(dbVenue.getLogoUrl());
        model.setMonth(dbVenue.getMonth());
        model.setName(dbVenue.getName());
        model.setNumberFloor(dbVenue.getNumberOfFloor());
        model.setWidthInMeter(dbVenue.getWidth());
        model.setYear(dbVenue.getYear());
        model.setIsAllPoisDownloadCompleted(dbVenue.getIsDownloadAllPoisCompleted());
        model.setIsDownloadAllWalkingPathCompleted(dbVenue.getIsDownloadAllWalkingPathsCompleted());
        model.setVenueCenterLat(dbVenue.getCenterLat());
        model.setVenueCenterLong(dbVenue.getCenterLong());
        // The LatLng is built from the same center coordinates set just above, so the separate
        // lat/long fields and the combined center agree.
        model.setVenueCenter(new LatLng(dbVenue.getCenterLat(), dbVenue.getCenterLong()));
        model.setShortName(dbVenue.getShortName());
        model.setHasIndoorData(dbVenue.getHasIndoorData());
        model.setRadius(dbVenue.getRadius());
        model.setDefaultFloorId(dbVenue.getDefaultFloorId());
        model.setAddress(dbVenue.getAddress());
        model.setPhone(dbVenue.getPhone());
        model.setWebsite(dbVenue.getWebsite());
        model.setOpenCloseTime(dbVenue.getOpenCloseTime());
        if (dbVenue.getPoireferenceid() != null) {
            model.setPoiReferenceId(dbVenue.getPoireferenceid());
        }

        // Must run after setName, because it normalizes the name already copied into the model
        // rather than reading it from the entity.
        String normalizeName = TextHelperOfData.getInstance().convertUnicodeToAscci(model.getName());
        model.setNormalizedName(normalizeName);

        model.setSplashUrl(dbVenue.getSplashUrl());

        // Compares against the city set from the entity above. The match is exact and
        // case-sensitive, so only the string Bangkok turns the flag on; other cities leave it at
        // the model's default.
        if ("Bangkok".equals(model.getCity())) {
            model.setTrainDirectionSupported(true);
        }

        model.setLinkOfDataFile(dbVenue.getLinkOfDataFile());
        model.setOfflineCoverPath(dbVenue.getOfflineCoverPath());
        model.setOfflineLogoPath(dbVenue.getOfflineLogoPath());
        model.setOfflineSplashPath(dbVenue.getOfflineSplashPath());

        Long dataSize = dbVenue.getDataSizeInBytes();
        if (dataSize != null) {
            model.setDataSizeInBytes(dataSize);

            // Integer division truncates: 5,242,880 bytes gives 5 MB, 1,500,000 bytes gives 1, and
            // anything under 1,048,576 gives 0. The MB value is set only when the byte count is
            // present.
            int dataSizeInMB = (int) (dataSize / 1024 / 1024);
            model.setDataSizeInMB(dataSizeInMB);
        }
        Long dataPackageTime = dbVenue.getDataPackageTime();
        if (dataPackageTime != null) {
            model.setDataPackageTime(dataPackageTime);
        }
        Boolean isDataDownloaded = dbVenue.getIsDataDownloaded();
        if (isDataDownloaded != null) {
            model.setDataOfflineDownloaded(isDataDownloaded);
        }

        //publish time
        if (dbVenue.getPublishTime() != null) {
            model.setPublishTime(dbVenue.getPublishTime());
        }
        //private flag
        if (dbVenue.getIsPrivate() != null) {
            model.setPrivate(dbVenue.getIsPrivate());
        }

        model.setmSubvenues(dbVenue.getSubVenues());

        //convert store category

        String storeCategory = dbVenue.getmStorecategories();
        // The TypeToken carries the generic element type, so Gson builds RegionItemBean objects
        // instead of generic maps. It reads the string that the forward transform writes with
        // toJson.
        List<RegionItemBean> list = new Gson().fromJson(storeCategory,
                new TypeToken<List<RegionItemBean>>() {
                }.getType());
        model.setmStorecategories(list);
        model.setVenueslug(dbVenue.getSlug());

        return model;
    }

    /**
     * Converts each API model in iteration order. A null list throws NullPointerException at the
     * loop, and an empty list yields an empty result.
     */
    public List<DBVenue> transformToListDBVenue(List<VenueModel> mVenueModelList) {
        List<DBVenue> listVenues = new ArrayList<DBVenue>();

        for (VenueModel venueModel : mVenueModelList) {
            DBVenue venue = transform(venueModel);
            listVenues.add(venue);
        }
        return listVenues;
    }

    /**
     * Does the same as the list conversion above in the other direction, with one transform call
     * per entity and order preserved.
     */
    public List<VenueModel> transformToListVenueModel(List<DBVenue> value) {
        List<VenueModel> listVenues = new ArrayList<VenueModel>();

        for (DBVenue dbVenue : value) {
            VenueModel venueModel = transform(dbVenue);
            listVenues.add(venueModel);
        }
        return listVenues;

    }
}
