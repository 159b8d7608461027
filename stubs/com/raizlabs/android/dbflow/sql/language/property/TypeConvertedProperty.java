// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.converter.TypeConverter;

/**
 * A column whose model type V is stored as T through the table adapter's TypeConverter. Values
 * given to its conditions are converted before they are bound.
 *
 * @param <T> the stored type
 * @param <V> the model field type
 */
public class TypeConvertedProperty<T, V> extends Property<V> {

    /**
     * Finds the converter, usually on the table's registered adapter.
     */
    public interface TypeConverterGetter {
        TypeConverter getTypeConverter(Class<?> modelClass);
    }

    private final boolean convertToDB;
    private final TypeConverterGetter getter;

    public TypeConvertedProperty(Class<?> table, String columnName, boolean convertToDB, TypeConverterGetter getter) {
        super(table, columnName);
        this.convertToDB = convertToDB;
        this.getter = getter;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Object toDatabaseValue(V value) {
        if (!convertToDB || value == null) {
            return value;
        }
        return getter.getTypeConverter(getTable()).getDBValue(value);
    }

    /**
     * The same column compared on its stored type, with no conversion.
     */
    public Property<T> invertProperty() {
        return new Property<>(getTable(), getQuery());
    }
}
