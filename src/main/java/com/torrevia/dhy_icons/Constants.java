/*
 * Lookup tables that turn point-of-interest type strings and shop category names into Android
 * drawable resource IDs, plus one standalone marker drawable. Each nested class holds one public
 * static HashMap, filled by its static initializer the first time that nested class is used.
 * Callers pick a table and get a key from it. Keys must match exactly, case and punctuation
 * included. A key absent from a table gives null, not a default. The two stair tables hold the
 * same keys and differ only in the drawable variant.
 */
package com.torrevia.dhy_icons;

import java.util.HashMap;
import java.util.Map;

public class Constants {
    /**
     * Stair and entrance icons in the variant whose drawables end in _1. STAIR_TYPE_ICON_ACTIVE
     * maps the same keys to _0 drawables, so a caller switches variants by switching tables with
     * the same key.
     */
    public static class STAIR_TYPE_ICON {
        /**
         * The map reference is final but the map is an ordinary HashMap, so any code can still put
         * or remove entries, and every reader sees those changes.
         */
        public static final Map<String,Integer> STAIR_TYPE_ICON_MAP = new HashMap<>();

        static{
            // Title-case keys and poi- prefixed keys lead to the same drawables, so Elevator and
            // poi-elevator give an identical icon.
            STAIR_TYPE_ICON_MAP.put("Elevator", R.drawable.poi_elevator_1);
            STAIR_TYPE_ICON_MAP.put("Escalator", R.drawable.poi_escalator_1);
            STAIR_TYPE_ICON_MAP.put("Staircase", R.drawable.poi_stair_selected_1);
            STAIR_TYPE_ICON_MAP.put("poi-staircase", R.drawable.poi_stair_selected_1); // staircase
            STAIR_TYPE_ICON_MAP.put("poi-elevator", R.drawable.poi_elevator_1); // elevator
            STAIR_TYPE_ICON_MAP.put("poi-escalator", R.drawable.poi_escalator_1); // escalator
            // poi-entrance-exit and poi-sub-venue get different drawables here, exit_1 and
            // entrance_1. Their counterparts in the active table are poi_out_0 and poi_entrance_0.
            STAIR_TYPE_ICON_MAP.put("poi-entrance-exit", R.drawable.exit_1); // entrance-exit
            STAIR_TYPE_ICON_MAP.put("poi-sub-venue", R.drawable.entrance_1); // entrance/exit
        }
    }
    public static class STAIR_TYPE_ICON_ACTIVE {
        public static final Map<String,Integer> STAIR_TYPE_ICON_MAP = new HashMap<>();

        static{
            STAIR_TYPE_ICON_MAP.put("Elevator", R.drawable.poi_elevator_0);
            STAIR_TYPE_ICON_MAP.put("Escalator", R.drawable.poi_escalator_0);
            STAIR_TYPE_ICON_MAP.put("Staircase", R.drawable.poi_stair_selected_0);
            STAIR_TYPE_ICON_MAP.put("poi-staircase", R.drawable.poi_stair_selected_0); // staircase
            STAIR_TYPE_ICON_MAP.put("poi-elevator", R.drawable.poi_elevator_0); // elevator
            STAIR_TYPE_ICON_MAP.put("poi-escalator", R.drawable.poi_escalator_0); // escalator
            STAIR_TYPE_ICON_MAP.put("poi-entrance-exit", R.drawable.poi_out_0); // entrance-exit
            STAIR_TYPE_ICON_MAP.put("poi-sub-venue", R.drawable.poi_entrance_0); // entrance/exit
        }
    }
    /**
     * Main table for point-of-interest type keys, covering general venue, airport and stair types.
     * Its stair entries use the same _1 drawables as STAIR_TYPE_ICON.
     */
    public static class POI_TYPE_ICON {
        public static final Map<String,Integer> TYPE_ICON_MAP = new HashMap<>();
        static {
            // This underscore key and the hyphenated poi-exhibitor further down are separate
            // HashMap keys that share one drawable, so either spelling resolves.
            TYPE_ICON_MAP.put("poi_exhibitor", R.drawable.poi_exshibition_1);
            TYPE_ICON_MAP.put("poi-e-locker", R.drawable.e_locker_1);
            TYPE_ICON_MAP.put("poi-wc", R.drawable.poi_wc_1);
            TYPE_ICON_MAP.put("poi-staircase", R.drawable.poi_stair_selected_1);
            TYPE_ICON_MAP.put("poi-atm", R.drawable.poi_atm_1);
            TYPE_ICON_MAP.put("poi-elevator", R.drawable.poi_elevator_1);
            TYPE_ICON_MAP.put("poi-escalator", R.drawable.poi_escalator_1);
            // Several keys share a drawable, as here and with poi-lounge and poi-public-chair, so
            // the icon alone cannot tell which type a point came from.
            TYPE_ICON_MAP.put("poi-handicap-parking",R.drawable.poi_handicap_1);
            TYPE_ICON_MAP.put("poi-handicap", R.drawable.poi_handicap_1);
            TYPE_ICON_MAP.put("poi-theater",R.drawable.poi_theather_1);
            TYPE_ICON_MAP.put("poi-kid",R.drawable.poi_kidsplay_1);
            TYPE_ICON_MAP.put("poi-medical",R.drawable.poi_medicall_1);
            TYPE_ICON_MAP.put("poi-info",R.drawable.poi_info_1);
            TYPE_ICON_MAP.put("poi-police", R.drawable.poi_police_1);
            TYPE_ICON_MAP.put("poi-self-parking",R.drawable.poi_parking_1);
            TYPE_ICON_MAP.put("poi-valet-parking",R.drawable.poi_valet_1);
            TYPE_ICON_MAP.put("poi-entrance-exit", R.drawable.exit_1); // entrance-exit
            TYPE_ICON_MAP.put("poi-taxi", R.drawable.poi_taxi_1); // taxi
            TYPE_ICON_MAP.put("poi-ticket", R.drawable.poi_sticket_1); // ticket
            TYPE_ICON_MAP.put("poi-counter", R.drawable.poi_counter_1); // counter
            TYPE_ICON_MAP.put("poi-conference", R.drawable.poi_conference_1); // conference
            TYPE_ICON_MAP.put("poi-smoking", R.drawable.poi_smoking_1); // smoking
            TYPE_ICON_MAP.put("poi-game-card", R.drawable.cards_1); // cards
            // Add airport icons
             TYPE_ICON_MAP.put("poi-gate", R.drawable.poi_departures_gate_1);
             TYPE_ICON_MAP.put("poi-baggage-check", R.drawable.poi_baggage_check_1);
             TYPE_ICON_MAP.put("poi-baggage-claim", R.drawable.poi_baggage_claim_1);
             TYPE_ICON_MAP.put("poi-baggage-storage", R.drawable.poi_baggage_storage_1);
             TYPE_ICON_MAP.put("poi-bus", R.drawable.poi_bus_1);
             TYPE_ICON_MAP.put("poi-carousel", R.drawable.poi_carousel_1);
             TYPE_ICON_MAP.put("poi-checkin-counter", R.drawable.poi_checkin_counter_1);
             TYPE_ICON_MAP.put("poi-currency-exchange", R.drawable.poi_currency_exchange_1);
             TYPE_ICON_MAP.put("poi-duty-free", R.drawable.poi_duty_free_1);
             TYPE_ICON_MAP.put("poi-flight-info", R.drawable.poi_flight_information_1);
             TYPE_ICON_MAP.put("poi-lost-found", R.drawable.poi_lost_found_1);
             TYPE_ICON_MAP.put("poi-lounge", R.drawable.poi_lounge_1);
             TYPE_ICON_MAP.put("poi-metro", R.drawable.poi_metro_1);
             TYPE_ICON_MAP.put("poi-passport-control", R.drawable.poi_passport_control_1);
             TYPE_ICON_MAP.put("poi-sleep-room", R.drawable.poi_sleep_room_1);
             TYPE_ICON_MAP.put("poi-stroller", R.drawable.poi_stroller_1);
             TYPE_ICON_MAP.put("poi-prayer-room", R.drawable.poi_prayer_room_1);
             TYPE_ICON_MAP.put("poi-transfer",R.drawable.poi_transfer_1);
             TYPE_ICON_MAP.put("poi-villa",R.drawable.poi_room_1);
             TYPE_ICON_MAP.put("poi-fire-exits",R.drawable.poi_fire_exit_1);
             TYPE_ICON_MAP.put("poi-public-chair",R.drawable.poi_lounge_1);
             TYPE_ICON_MAP.put("poi-drinking",R.drawable.poi_water_1);
             TYPE_ICON_MAP.put("poi-charging",R.drawable.poi_charging_1);
             TYPE_ICON_MAP.put("poi-car-parking",R.drawable.poi_car_parking_1);
             TYPE_ICON_MAP.put("poi-motor-parking",R.drawable.poi_motor_parking_1);
             TYPE_ICON_MAP.put("poi-wc-baby",R.drawable.ppoi_wc_baby_1);
             TYPE_ICON_MAP.put("poi-vehicle-charging-station",R.drawable.poi_vehicle_charging_station_1);
             TYPE_ICON_MAP.put("poi-coffee",R.drawable.poi_coffee_1);
            TYPE_ICON_MAP.put("poi-exhibitor",R.drawable.poi_exshibition_1);
            TYPE_ICON_MAP.put("poi-wifi",R.drawable.poi_wifi_1);
            TYPE_ICON_MAP.put("poi-bike-parking",R.drawable.poi_bike_parking_1);
            TYPE_ICON_MAP.put("poi-foundtain",R.drawable.poi_fountain_1);
            TYPE_ICON_MAP.put("poi-kiosk",R.drawable.poi_kiosk_1);
            //  STAIR
            TYPE_ICON_MAP.put("poi-sub-venue", R.drawable.entrance_1); // entrance/exit
            // poi-staircase, poi-elevator, poi-escalator and poi-entrance-exit were already put
            // above with the same drawables. These later puts overwrite them, so a change here is
            // what lookups see. poi-sub-venue is added only here.
            TYPE_ICON_MAP.put("poi-staircase", R.drawable.poi_stair_selected_1); // staircase
            TYPE_ICON_MAP.put("poi-elevator", R.drawable.poi_elevator_1); // elevator
            TYPE_ICON_MAP.put("poi-escalator", R.drawable.poi_escalator_1); // escalator
            TYPE_ICON_MAP.put("poi-entrance-exit", R.drawable.exit_1); // entrance-exit

        }
        /**
         * Same string as the poi-gate key in TYPE_ICON_MAP, so comparing a type against this
         * constant and looking up its icon agree only while both stay equal.
         */
        public static final String AIRPORT_GATE_TYPE = "poi-gate";
    }
    // POI CATEGORY
    public static class POI_CATEGORY_ICON {
        /**
         * Keyed by readable category names, with spaces, commas, ampersands and apostrophes, so a
         * key must match the source text character for character.
         */
        public static final Map<String, Integer> TYPE_ICON_MAP = new HashMap<>();
        static {
            TYPE_ICON_MAP.put("Accessories", R.drawable.poi_accessories_1);
            TYPE_ICON_MAP.put("Auto",R.drawable.auto_1);
            TYPE_ICON_MAP.put("Cards, Books, Gifts & Stationery",R.drawable.gifts_stationery_1);
            TYPE_ICON_MAP.put("Children's & Infant Fashions",R.drawable.poi_fashions_1);
            TYPE_ICON_MAP.put("Department Stores",R.drawable.department_stores_1);
            TYPE_ICON_MAP.put("Electronics",R.drawable.poi_electronic_1);
            TYPE_ICON_MAP.put("Entertainment",R.drawable.entertainment_1);
            // Foods and Food both map to poi_food_1, so singular and plural category text resolve
            // alike.
            TYPE_ICON_MAP.put("Foods",R.drawable.poi_food_1);
            TYPE_ICON_MAP.put("Food",R.drawable.poi_food_1);
            TYPE_ICON_MAP.put("Fashions",R.drawable.poi_fashions_1);
            TYPE_ICON_MAP.put("Health, Bath & Beauty",R.drawable.poi_beauty_1);
            TYPE_ICON_MAP.put("Home Furnishings",R.drawable.poi_furnishings_1);
            TYPE_ICON_MAP.put("Jewelry & Watches",R.drawable.jewelry_1);
            // Men's, Women's, Teen's, Children's & Infant Fashions and plain Fashions all share
            // poi_fashions_1.
            TYPE_ICON_MAP.put("Men's Fashions",R.drawable.poi_fashions_1);
            TYPE_ICON_MAP.put("Women's Fashions",R.drawable.poi_fashions_1);
            TYPE_ICON_MAP.put("Music & Movies",R.drawable.music_movies_1);
            TYPE_ICON_MAP.put("Photography & Printing", R.drawable.photography_printing_1);
            TYPE_ICON_MAP.put("Restaurants", R.drawable.restaurants_1);
            TYPE_ICON_MAP.put("Seasonal & Holiday Items",R.drawable.seasonal_holiday_items_1);
            TYPE_ICON_MAP.put("Services", R.drawable.services_1);
            TYPE_ICON_MAP.put("Shoes & Footwear",R.drawable.poi_shoes_1);
            TYPE_ICON_MAP.put("Specialty",R.drawable.specialty_1);
            TYPE_ICON_MAP.put("Sporting Goods",R.drawable.poi_sporting_1);
            TYPE_ICON_MAP.put("Sunglasses and Eyewear",R.drawable.sunglasses_and_eyewear_1);
            TYPE_ICON_MAP.put("Teen's Fashions",R.drawable.poi_fashions_1);
            TYPE_ICON_MAP.put("Toys & Games",R.drawable.toys_games_1);
        }

    }
    /**
     * Plain drawable ID outside the maps. A HashMap get on an unknown key returns null, so a
     * caller that needs some icon can use this value in that case.
     */
    public static final int POI_DEFAUT = R.drawable.marker_1;

}
