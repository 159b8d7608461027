// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves.
package com.raizlabs.android.dbflow.converter;

/**
 * Converts a model field type to the value stored in its column and back.
 *
 * @param <DataClass>  the stored type
 * @param <ModelClass> the model field type
 */
public abstract class TypeConverter<DataClass, ModelClass> {

    public abstract DataClass getDBValue(ModelClass model);

    public abstract ModelClass getModelValue(DataClass data);
}
