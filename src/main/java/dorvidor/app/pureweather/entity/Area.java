/*
 * Immutable value used both for location-database look-ups and for saved areas. Because equality
 * and hashing use only the id, two Areas with different names but the same id count as one in
 * lists and hash sets.
 */
package dorvidor.app.pureweather.entity;

/**
 * 地区: one row of the location database. Two areas are equal when their ids are equal.
 */
public class Area {

    private final String id;
    private final String name;
    private final String city;
    private final String province;

    public Area(String id, String name, String city, String province) {
        this.id = id;
        this.name = name;
        this.city = city;
        this.province = province;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    @Override
    public boolean equals(Object o) {
        // An Area with a null id equals nothing, not even itself.
        return o instanceof Area && id != null && id.equals(((Area) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
