// Stand-in: the static holder that R8 merged under this name. Each member hands on, in one line,
// to the library call it stands for (Kotlin's Intrinsics, room-ktx's CoroutinesRoom).
package com.bumptech.glide.load.resource.transcode;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class b {
    public static void j(Object value, String name) { Intrinsics.checkNotNullParameter(value, name); }

    public static void i(Object value, String expression) { Intrinsics.checkNotNullExpressionValue(value, expression); }

    public static void g(Object value) { Intrinsics.checkNotNull(value); }

    public static void u(String name) { Intrinsics.throwUninitializedPropertyAccessException(name); }

    public static boolean e(Object first, Object second) { return Intrinsics.areEqual(first, second); }

    public static <R> Object o(RoomDatabase db, Callable<R> callable, Continuation<? super R> continuation) { return CoroutinesRoom.execute(db, true, callable, continuation); }
}
