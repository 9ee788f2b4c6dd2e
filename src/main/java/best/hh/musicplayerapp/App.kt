/*
 * Sets up dependency injection and seeds the song database when the application process starts.
 * appModule provides one Room database, file music.db, and its DAO as singletons, and builds
 * MainViewModel and SearchViewModel with that DAO. onCreate initialises SharedHelper, restarts
 * Koin with the module, then takes the DAO from Koin to copy the songs of the bundled JSON assets
 * into the items table. That copy runs on the main thread, which allowMainThreadQueries permits.
 */
package best.hh.musicplayerapp

import android.app.Application
import androidx.room.Room
import best.hh.musicplayerapp.data.ContentData
import best.hh.musicplayerapp.db.AppDatabase
import best.hh.musicplayerapp.db.ContentDataDAO
import best.hh.musicplayerapp.db.ContentDataEntity
import best.hh.musicplayerapp.main.MainViewModel
import best.hh.musicplayerapp.search.SearchViewModel
import best.hh.musicplayerapp.song.SongViewModel
import best.hh.musicplayerapp.util.FileUtils
import best.hh.musicplayerapp.util.JsonUtil
import best.hh.musicplayerapp.util.SharedHelper
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

val appModule = module {
    single {
        Room.databaseBuilder(androidContext(), AppDatabase::class.java, "music.db")
            .allowMainThreadQueries()
            .build()
    }
    single { get<AppDatabase>().contentDataDAO() }
    viewModel { MainViewModel(get()) }
    viewModel { SongViewModel() }
    viewModel { SearchViewModel(get()) }
}

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        SharedHelper.init(this)
        // startKoin throws when a Koin context is already running, so stopping first lets onCreate
        // run again in the same process.
        stopKoin()
        val koin = startKoin {
            androidContext(this@App)
            modules(appModule)
        }.koin
        fillItems(koin.get())
    }

    /** Fills the empty items table with the songs of every asset file in BuildConfig.JSON_ARRAY. */
    private fun fillItems(contentDataDAO: ContentDataDAO) {
        // Any row means an earlier start already seeded the table, so the files are read only once
        // for each database.
        if (contentDataDAO.getAnyItem() != null) return
        for (fileName in BuildConfig.JSON_ARRAY) {
            val json = FileUtils.getJsonFromAsset(assets.open(fileName))
            val contentData: ContentData = JsonUtil.getFromJson(json, ContentData::class.java)
            // pkId stays null on each new entity, so Room generates it; REPLACE then never meets a
            // key conflict, and a song listed twice gives two rows.
            contentDataDAO.insert(contentData.contentList.map { item ->
                ContentDataEntity().apply {
                    id = item.id
                    videoId = item.videoId
                    titleOrigin = item.titleOrigin
                    title = item.title
                    description = item.description
                    thumbnails = item.thumbnails
                    channelId = item.channelId
                    singer = item.singer
                    videoName = item.videoName
                }
            })
        }
    }
}
