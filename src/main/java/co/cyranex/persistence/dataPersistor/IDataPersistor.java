package co.cyranex.persistence.dataPersistor;

/**
 * Hands out the persistors that keep data on the device. A Java interface, so that Kotlin callers
 * may read the default persistor both as {@code defaultPersistor} and as
 * {@code getDefaultPersistor()}.
 */
public interface IDataPersistor {
    IPersistor getDefaultPersistor();
}
