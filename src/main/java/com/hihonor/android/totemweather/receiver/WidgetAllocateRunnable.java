/*
 * Moves stored weather card records from old widget ids to new ones, driven by a JSON array of
 * allocation items. For each item whose type is neither 4 nor 12 and whose old widget id belongs
 * to a stored card, it saves a copy of that card under the new widget id and, when the insert
 * returns a non-negative id, deletes the old widget's card through CityDataFacade. The card list
 * is read once before the loop, so it reflects the state before any move.
 */
package com.hihonor.android.totemweather.receiver;

import android.content.Context;
import android.os.RemoteException;

import com.hihonor.android.totemweather.CityDataFacade;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.entity.AllocateWidgetInfo;
import com.hihonor.android.totemweather.entity.CardInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class WidgetAllocateRunnable implements Runnable {
    final DeviceStateServiceListener$DeviceBroadcastReceiver receiver;
    final String json;
    final Context context;

    WidgetAllocateRunnable(DeviceStateServiceListener$DeviceBroadcastReceiver receiver, String json, Context context) {
        this.receiver = receiver;
        this.json = json;
        this.context = context;
    }

    @Override
    public final void run() {
        Context appContext = context;
        try {
            // Malformed JSON ends the run before any change; an exception partway stops the
            // remaining items but keeps moves already made.
            JSONArray jsonArray = new JSONArray(json);
            WeatherDataManager dm = WeatherDataManager.getInstance(appContext);
            List<CardInfo> cardList = dm.queryCardInfoList();
            for (int i = 0; i < jsonArray.length(); i++) {
                // An entry that is not an object yields null, which is handed to parseAllocateJson
                // as is.
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                AllocateWidgetInfo item = new AllocateWidgetInfo();
                item.parseAllocateJson(jsonObject);
                if (item.itemType != 4 && item.itemType != 12) {
                    boolean containsOldWidget = false;
                    if (cardList != null && cardList.size() >= 1) {
                        for (int j = 0; j < cardList.size(); j++) {
                            if (item.oldWidgetId == cardList.get(j).getWidgetId()) {
                                containsOldWidget = true;
                                break;
                            }
                        }
                    }
                    if (containsOldWidget) { // 存在旧天气宫格
                        // The card is fetched again by id rather than reused from cardList, and
                        // only its widget id is changed before addCardInfo stores it.
                        CardInfo item3 = dm.queryCardInfoById(item.oldWidgetId);
                        if (item3 != null) {
                            item3.setWidgetId(item.newWidgetId);
                            long cardId = dm.addCardInfo(item3);
                            if (cardId > -1) { // 克隆成功删除旧天气宫格
                                long oldWidgetId = item.oldWidgetId;
                                if (appContext != null) {
                                    CityDataFacade cityManager = CityDataFacade.getInstance(appContext);
                                    // Deletion is keyed by a new CardInfo that carries only the
                                    // old widget id.
                                    CardInfo deletedCard = new CardInfo();
                                    deletedCard.setWidgetId(oldWidgetId);
                                    cityManager.deleteCardInfo(deletedCard);
                                }
                            }
                        }
                    } else { // 之前没有天气数据
                        Logger2.d("DeviceBroadcastReceiver", " weather data has not clone");
                    }
                }
            }
        } catch (JSONException e) {
            Logger2.d("DeviceBroadcastReceiver", "jsonException ");
        } catch (RemoteException e) {
            Logger2.d("DeviceBroadcastReceiver", "RemoteException ");
        }
    }
}
