package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.DateConverter;

import java.util.Date;

/**
 * The holder that FlowManager.init loads by name, as DBFlow's annotation processor writes it: the
 * type converters the tables use and the app's one database.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
  public GeneratedDatabaseHolder() {
    typeConverters.put(Boolean.class, new BooleanConverter());
    typeConverters.put(Date.class, new DateConverter());
    new QualanoDatabase_Database(this);
  }
}
