package best.hh.musicplayerapp.main

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/** A screen that can play songs: its mainViewModel is the one the activity and its other screens share. */
abstract class BasePlayerFragment : Fragment() {
    val mainViewModel: MainViewModel by sharedViewModel()
}
