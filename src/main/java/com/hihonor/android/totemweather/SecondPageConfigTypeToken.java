package com.hihonor.android.totemweather;

import com.google.gson.reflect.TypeToken;
import com.hihonor.android.totemweather.entity.SecondPageConfig;

import java.util.List;

// 获取想要反序列化的实体类类型
class SecondPageConfigTypeToken extends TypeToken<List<SecondPageConfig>> {
}
