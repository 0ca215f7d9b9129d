/*
 * Maps lowercase type strings to search kinds through their typeName values.
 */
package me.dravezo.core.domain.entity

enum class SearchType(val typeName: String) {
    HOTEL("hotel"),
    CITY("city"),
    DISTRICT("district"),
    REGION("region"),
    AIRPORT("airport"),
    LANDMARK("landmark"),
    COUNTRY("country"),
    STAYLIST("staylist"),
    UNKNOWN("unknown");

    companion object {
        /**
         * A linear, case-sensitive scan: "city" returns CITY, while "City" or any unmatched text
         * returns UNKNOWN.
         */
        fun createFromType(type: String): SearchType {
            for (e in values()) {
                if (e.typeName == type) return e
            }
            return UNKNOWN
        }
    }
}
