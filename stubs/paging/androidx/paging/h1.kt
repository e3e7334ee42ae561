// Stand-in: androidx.paging.h1 is the R8 name of Paging 3's PagingSource as room-paging's sources extend it
// (androidx.room.paging.d and the app's ResourceDaoImpl name it).
package androidx.paging

abstract class h1<Key : Any, Value : Any> : PagingSource<Key, Value>()
