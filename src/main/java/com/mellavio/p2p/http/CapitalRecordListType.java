/*
 * Captures the generic type List<CapitalRecord> so Gson can deserialize JSON arrays into it.
 */
package com.mellavio.p2p.http;

import com.mellavio.p2p.model.CapitalRecord;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class CapitalRecordListType extends TypeToken<List<CapitalRecord>> {

}
