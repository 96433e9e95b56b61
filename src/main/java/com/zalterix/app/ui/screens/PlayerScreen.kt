/*
 * Builds a four-column live TV screen in Jetpack Compose: a collapsible icon sidebar, a category
 * column, a filtered channel list and a Media3 ExoPlayer view. PlayerScreen holds all screen state
 * (selected channel, category, search text, sidebar expansion, last player error) and a single
 * ExoPlayer. The child composables get plain values, and VideoPlayer also gets the player itself;
 * taps come back through callbacks that write into PlayerScreen's state. Selecting a channel
 * changes selectedChannel, which reruns the effect that loads that channel's streamUrl into the
 * player. Player errors come back through a listener into playerError, which VideoPlayer draws
 * over the video, and the player is released when PlayerScreen leaves composition.
 */
package com.zalterix.app.ui.screens

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import com.zalterix.app.data.models.Channel
import java.util.Locale

/**
 * Takes the full channel list and an optional channel to start with; the opt-in covers Media3 APIs
 * marked unstable that the player setup uses.
 */
@OptIn(UnstableApi::class)
@Composable
fun PlayerScreen(
    channels: List<Channel>,
    initialChannel: Channel? = null,
    onBackPressed: () -> Unit = {}
) {
    // The context is captured by the player builder below. Like every remember in this function,
    // the initial values below are computed only on first composition, so a later change of
    // initialChannel or channels does not reselect a channel.
    val context = LocalContext.current
    
    // Selektierter Kanal
    val selectedChannel = remember { mutableStateOf<Channel?>(initialChannel ?: channels.firstOrNull()) }
    
    // Sidebar & Filter State
    val selectedCategory = remember { mutableStateOf<String?>(null) }
    // Starts collapsed at 64dp; CollapsibleSidebar flips it through onExpandedChange.
    val isSidebarExpanded = remember { mutableStateOf(false) }
    // Empty text turns the search filter in filteredChannels off; CategoryColumn reports changes
    // through onSearchQueryChanged.
    val searchQuery = remember { mutableStateOf("") }
    
    // Player Error State
    val playerError = remember { mutableStateOf<String?>(null) }
    
    // ExoPlayer Setup
    val exoPlayer = remember {
        // Every stream request goes through this factory: the fixed user agent is sent with each
        // request, connecting may take up to 15 s and a read may stall up to 30 s before failing,
        // and redirects that switch between http and https are followed instead of being rejected.
        val httpDataSourceFactory = DefaultHttpDataSource.Factory()
            .setUserAgent("ZalteRix/1.0")
            .setConnectTimeoutMs(15_000)
            .setReadTimeoutMs(30_000)
            .setAllowCrossProtocolRedirects(true)
        
        // Wraps the HTTP factory so that every media item the player loads is fetched with the
        // settings above, whatever source type is chosen for its URI.
        val mediaSourceFactory = DefaultMediaSourceFactory(httpDataSourceFactory)
        
        // remember without keys builds the player once for the lifetime of this composition; the
        // same instance is used by both effects below and by VideoPlayer, and released in the
        // DisposableEffect.
        ExoPlayer.Builder(context)
            .setMediaSourceFactory(mediaSourceFactory)
            .build()
            .apply {
                // With playWhenReady set, playback starts on its own once a prepared stream has
                // buffered enough.
                playWhenReady = true
                // When a stream ends, the player stops rather than starting it again.
                repeatMode = Player.REPEAT_MODE_OFF
            }
    }
    
    // Player Listener für Error Handling
    LaunchedEffect(exoPlayer) {
        // Keyed on exoPlayer, which never changes here, so the listener is added once, when the
        // effect first runs.
        exoPlayer.addListener(object : Player.Listener {
            override fun onPlayerError(error: PlaybackException) {
                // Falls back to a fixed text when the exception carries no message. Example: a
                // null message gives the prefix followed by the fallback sentence.
                val errorMsg = "Fehler: ${error.message ?: "Stream konnte nicht geladen werden"}"
                // Written to standard output together with the numeric error code on the next
                // line.
                println("[Player] Error: $errorMsg")
                println("[Player] Error Code: ${error.errorCode}")
                // Writing this state recomposes the screen; VideoPlayer shows the message over the
                // video until the next channel load clears it.
                playerError.value = errorMsg
            }
        })
    }
    
    // Stream laden wenn Kanal sich ändert
    LaunchedEffect(selectedChannel.value) {
        // The effect reruns only when selectedChannel.value is no longer equal to its previous
        // value, so tapping the channel that is already playing does not reload it. With no
        // channel selected (empty list and no initialChannel) nothing is loaded.
        selectedChannel.value?.let { channel ->
            val mediaItem = MediaItem.Builder()
                .setUri(channel.streamUrl)
                .build()
            // Replaces whatever item was loaded before; prepare has to follow so the player starts
            // fetching the new stream.
            exoPlayer.setMediaItem(mediaItem)
            exoPlayer.prepare()
            // Keeps playWhenReady true, so the new stream starts as soon as it is ready.
            exoPlayer.play()
            // Clears the message left by the previous channel. An error from the new stream
            // arrives later through the listener and sets it again.
            playerError.value = null // Reset Error bei neuem Kanal
        }
    }
    
    // Player Release bei Disposal
    DisposableEffect(Unit) {
        // The Unit key means this runs only when PlayerScreen leaves composition, not on channel
        // changes.
        onDispose {
            println("[Player] Releasing player")
            // After release the player cannot be used again; PlayerView still references it, but
            // the view leaves composition together with this screen.
            exoPlayer.release()
        }
    }
    
    // Kategorien extrahieren
    val categories = remember(channels) {
        // Channels without a groupTitle add no category; duplicates collapse and names sort in
        // natural String order. Example: groupTitles News, null, Sport, News give [News, Sport].
        channels.mapNotNull { it.groupTitle }
            .distinct()
            .sorted()
    }
    
    // Gefilterte Kanäle berechnen
    val filteredChannels = remember(channels, selectedCategory.value, searchQuery.value) {
        // Recomputed only when one of the three keys changes. The category filter runs first and
        // the search then narrows its result further, so both filters apply together.
        var result = channels
        
        // Filter nach Kategorie
        selectedCategory.value?.let { category ->
            result = result.filter { it.groupTitle == category }
        }
        
        // Filter nach Suche
        if (searchQuery.value.isNotEmpty()) {
            // Both sides are lowercased with Locale.ROOT, so matching ignores case in the same way
            // on any device locale. Example: query "SPO" becomes "spo" and matches the title
            // "Eurosport".
            val query = searchQuery.value.lowercase(Locale.ROOT)
            // A channel matches when either its title or its groupTitle contains the query; a null
            // groupTitle yields null, which fails the == true check, so only the title counts.
            result = result.filter { channel ->
                channel.title.lowercase(Locale.ROOT).contains(query) ||
                channel.groupTitle?.lowercase(Locale.ROOT)?.contains(query) == true
            }
        }
        
        // With no category and an empty query this is the unchanged channels list.
        result
    }
    
    // The sidebar (64 or 200dp), category column (240dp) and channel list (320dp) have fixed
    // widths; VideoPlayer comes last and fills the width left over.
    Row(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF0F0A1A)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // 1. LINKE SPALTE: Collapsible Sidebar mit Icons
        CollapsibleSidebar(
            isExpanded = isSidebarExpanded.value,
            onExpandedChange = { isSidebarExpanded.value = it },
            onBackPressed = onBackPressed
        )
        
        // 2. ZWEITE SPALTE: Category Column (Category List + Search)
        CategoryColumn(
            categories = categories,
            selectedCategory = selectedCategory.value,
            searchQuery = searchQuery.value,
            onCategorySelected = { selectedCategory.value = it },
            onSearchQueryChanged = { searchQuery.value = it }
        )
        
        // 3. DRITTE SPALTE: Channel List (Kompakt)
        CompactChannelList(
            channels = filteredChannels,
            selectedChannel = selectedChannel.value,
            onChannelSelected = { channel -> selectedChannel.value = channel }
        )
        
        // 4. VIERTE SPALTE: Video Player (Groß)
        VideoPlayer(
            exoPlayer = exoPlayer,
            currentChannel = selectedChannel.value,
            playerError = playerError.value
        )
    }
}

/**
 * Collapsible Sidebar mit Icons - Expandiert per Klick
 */
@Composable
fun CollapsibleSidebar(
    isExpanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    onBackPressed: () -> Unit
) {
    // Animates between 64dp and 200dp whenever isExpanded flips, so the columns to the right slide
    // instead of jumping.
    val sidebarWidth by animateDpAsState(
        targetValue = if (isExpanded) 200.dp else 64.dp,
        label = "sidebar_width"
    )
    
    // A tap toggles expansion when it lands outside the items' own clickable areas, for example on
    // the spacers, because each item's clickable takes the taps made on it.
    Surface(
        modifier = Modifier
            .width(sidebarWidth)
            .fillMaxHeight()
            .clickable { onExpandedChange(!isExpanded) },
        color = Color(0xFF1A1625)
    ) {
        // Collapsed, the icons are centred in the narrow bar; expanded, they line up on the left
        // next to their labels.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = if (isExpanded) Alignment.Start else Alignment.CenterHorizontally
        ) {
            // Header / Logo
            SidebarIconItem(
                icon = "📺",
                label = "ZalteRix",
                isExpanded = isExpanded,
                isSelected = false,
                onClick = {}
            )
            
            // Separates the header item from the navigation items.
            Spacer(Modifier.height(16.dp))
            
            // Navigation Items
            SidebarIconItem(
                icon = "🔍",
                label = "Suche",
                isExpanded = isExpanded,
                isSelected = false,
                onClick = {}
            )
            
            SidebarIconItem(
                icon = "🏠",
                label = "Heim",
                isExpanded = isExpanded,
                isSelected = false,
                onClick = {}
            )
            
            // Only item passed isSelected = true, so it is drawn highlighted.
            SidebarIconItem(
                icon = "📡",
                label = "Live Fernsehen",
                isExpanded = isExpanded,
                isSelected = true,
                onClick = {}
            )
            
            SidebarIconItem(
                icon = "📹",
                label = "Aufholen",
                isExpanded = isExpanded,
                isSelected = false,
                onClick = {}
            )
            
            SidebarIconItem(
                icon = "🎬",
                label = "Filme",
                isExpanded = isExpanded,
                isSelected = false,
                onClick = {}
            )
            
            SidebarIconItem(
                icon = "📺",
                label = "Serie",
                isExpanded = isExpanded,
                isSelected = false,
                onClick = {}
            )
            
            SidebarIconItem(
                icon = "🔄",
                label = "Portal neu laden",
                isExpanded = isExpanded,
                isSelected = false,
                onClick = {}
            )
            
            SidebarIconItem(
                icon = "🎵",
                label = "Wiedergabeliste",
                isExpanded = isExpanded,
                isSelected = false,
                onClick = {}
            )
            
            // Takes all leftover height, which pushes the last three items to the bottom of the
            // sidebar.
            Spacer(Modifier.weight(1f))
            
            // Account & Settings at Bottom
            SidebarIconItem(
                icon = "👤",
                label = "Konto",
                isExpanded = isExpanded,
                isSelected = false,
                onClick = {}
            )
            
            SidebarIconItem(
                icon = "⚙️",
                label = "Einstellungen",
                isExpanded = isExpanded,
                isSelected = false,
                onClick = {}
            )
            
            // Passes the caller's onBackPressed through, so this item leaves the screen.
            SidebarIconItem(
                icon = "🚪",
                label = "Beenden",
                isExpanded = isExpanded,
                isSelected = false,
                onClick = onBackPressed
            )
        }
    }
}

/**
 * Einzelnes Sidebar Icon-Item
 */
@Composable
fun SidebarIconItem(
    icon: String,
    label: String,
    isExpanded: Boolean,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    // The whole row is clickable; a selected item gets a filled background, any other one stays
    // transparent.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(8.dp),
        color = if (isSelected) Color(0xFF8B5CF6) else Color.Transparent
    ) {
        // Icon and label share one row, 12dp apart.
        Row(
            modifier = Modifier
                .padding(horizontal = 12.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Icon
            Text(
                text = icon,
                modifier = Modifier.size(24.dp),
                fontSize = 20.sp
            )
            
            // Label (nur wenn ausgefahren)
            if (isExpanded) {
                // Shown only when the sidebar is expanded; a single line with an ellipsis keeps
                // long labels inside the 200dp width.
                Text(
                    text = label,
                    color = Color.White,
                    fontSize = 13.sp,
                    fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}

/**
 * Category Column - Search + Category List
 */
@Composable
fun CategoryColumn(
    categories: List<String>,
    selectedCategory: String?,
    searchQuery: String,
    onCategorySelected: (String?) -> Unit,
    onSearchQueryChanged: (String) -> Unit
) {
    // Fixed 240dp wide, running the full screen height.
    Surface(
        modifier = Modifier
            .width(240.dp)
            .fillMaxHeight(),
        color = Color(0xFF1A1625)
    ) {
        // Stacks the search text, the search button, the three fixed entries and the scrolling
        // category list from top to bottom.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Search Query
            Surface(
                modifier = Modifier
                    .fillMaxWidth(),
                color = Color(0xFF231D2E)
            ) {
                // Shows the current searchQuery passed down from PlayerScreen.
                Text(
                    text = searchQuery,
                    modifier = Modifier.padding(12.dp),
                    color = Color.White,
                    fontSize = 13.sp
                )
            }
            
            // Search Button
            Surface(
                modifier = Modifier.fillMaxWidth(),
                color = Color(0xFF231D2E)
            ) {
                Button(
                    onClick = {},
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF8B5CF6))
                ) {
                    Text("🔍 Suche", fontSize = 12.sp)
                }
            }
            
            // Categories List
            // ALL counts as selected exactly when no category is set. Tapping it passes null,
            // which removes the category filter.
            CategoryListItem(
                label = "ALL",
                count = categories.size,
                isSelected = selectedCategory == null,
                onClick = { onCategorySelected(null) }
            )
            
            CategoryListItem(
                label = "Favoriten",
                count = 15,
                isSelected = false,
                onClick = {}
            )
            
            // With count 0 CategoryListItem shows no number next to the label.
            CategoryListItem(
                label = "Sperren",
                count = 0,
                isSelected = false,
                onClick = {}
            )
            
            // Separates the fixed entries above from the categories taken from the channels.
            Divider(color = Color.White.copy(alpha = 0.1f))
            
            // Real Categories
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                // One item per category from PlayerScreen. Tapping an item passes its name up, and
                // filteredChannels then keeps only channels whose groupTitle equals it exactly;
                // each item is selected when its name equals selectedCategory.
                items(categories) { category ->
                    CategoryListItem(
                        label = category,
                        count = 0,
                        isSelected = selectedCategory == category,
                        onClick = { onCategorySelected(category) }
                    )
                }
            }
        }
    }
}

/**
 * Einzelnes Category Item
 */
@Composable
fun CategoryListItem(
    label: String,
    count: Int,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    // The full-width row is the touch target; selection only changes the background and the label
    // weight.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        color = if (isSelected) Color(0xFF8B5CF6) else Color.Transparent
    ) {
        // SpaceBetween together with the weighted label keeps the count at the right edge.
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the label take the space the count leaves, so a long name is cut
            // with an ellipsis instead of pushing the count out.
            Text(
                text = label,
                modifier = Modifier.weight(1f),
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // Counts of zero or below show no number. Example: count 15 shows "15", count 0 shows
            // only the label.
            if (count > 0) {
                Text(
                    text = "$count",
                    color = Color(0xFF8B7FA3),
                    fontSize = 12.sp
                )
            }
        }
    }
}

/**
 * Kompakte Channel List (320dp) mit Channel Icons + Details
 */
@Composable
fun CompactChannelList(
    channels: List<Channel>,
    selectedChannel: Channel?,
    onChannelSelected: (Channel) -> Unit
) {
    // The scroll position survives recomposition, for example when the selection changes; it is
    // tracked by index, so after a filter change the list keeps the same index, not the same
    // channel.
    val listState = rememberLazyListState()
    
    // Fixed 320dp wide, running the full screen height.
    Surface(
        modifier = Modifier
            .width(320.dp)
            .fillMaxHeight(),
        color = Color(0xFF1A1625)
    ) {
        // A header row followed by the scrolling channel list.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Header
            Surface(
                modifier = Modifier.fillMaxWidth(),
                color = Color(0xFF231D2E)
            ) {
                Text(
                    "Kanäle",
                    modifier = Modifier.padding(12.dp),
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            
            // Scrollbare Channel List
            LazyColumn(
                state = listState,
                contentPadding = PaddingValues(4.dp),
                verticalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                // Each row compares its channel with selectedChannel by ==, so at most the rows
                // equal to the playing channel are highlighted; tapping a row reports the channel
                // up to PlayerScreen.
                items(channels) { channel ->
                    CompactChannelItem(
                        channel = channel,
                        isSelected = channel == selectedChannel,
                        onClick = { onChannelSelected(channel) }
                    )
                }
            }
        }
    }
}

/**
 * Kompaktes Channel Item mit Icon + Details
 */
@Composable
fun CompactChannelItem(
    channel: Channel,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    // The whole row is clickable and gets the highlight colour when selected.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        color = if (isSelected) Color(0xFF8B5CF6) else Color.Transparent
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 12.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Channel Icon Box (36dp)
            Surface(
                modifier = Modifier.size(36.dp),
                shape = RoundedCornerShape(6.dp),
                color = if (isSelected) Color.White.copy(alpha = 0.2f) else Color(0xFF2D2738)
            ) {
                // Centres the initial letter inside the 36dp rounded square.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    // First character of the title in upper case, e.g. "arte" shows "A"; an empty
                    // title gives an empty badge.
                    Text(
                        text = channel.title.take(1).uppercase(),
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
            
            // Channel Name
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A weighted column holds the title, so a long title is cut with an ellipsis and
                // the heart keeps its place at the right.
                Text(
                    text = channel.title,
                    color = Color.White,
                    fontSize = 13.sp,
                    fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
            
            // Favorite Icon
            Text(
                text = "♥",
                color = if (isSelected) Color(0xFFEF4444) else Color(0xFF8B7FA3),
                fontSize = 14.sp
            )
        }
    }
}

/**
 * Video Player mit Large Display + Player Controls
 */
@OptIn(UnstableApi::class)
@Composable
fun VideoPlayer(
    exoPlayer: ExoPlayer,
    currentChannel: Channel?,
    playerError: String?
) {
    // The video area and the channel info bar are stacked; the info bar takes only the height it
    // needs.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 1. Player mit Error Display
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),  // Nimmt den gesamten verfügbaren Platz
            contentAlignment = Alignment.TopStart
        ) {
            // ExoPlayer View
            androidx.compose.ui.viewinterop.AndroidView(
                factory = { ctx ->
                    androidx.media3.ui.PlayerView(ctx).apply {
                        // The view shows whatever the shared ExoPlayer plays; factory runs only
                        // once, when the view is created.
                        player = exoPlayer
                        // Turns on PlayerView's own built-in playback controls over the video.
                        useController = true
                        // Makes the view match its parent's size in both directions.
                        layoutParams = android.widget.FrameLayout.LayoutParams(
                            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                            android.view.ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    }
                },
                modifier = Modifier.fillMaxSize()
            )
            
            // Error Display (schwebend über Player)
            playerError?.let { errorMsg ->
                Surface(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(16.dp),
                    shape = RoundedCornerShape(8.dp),
                    color = Color(0xFFEF4444).copy(alpha = 0.9f)
                ) {
                    // Drawn after the player view inside the same Box, so the message sits above
                    // the video at the top centre.
                    Text(
                        text = errorMsg,
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                        color = Color.White
                    )
                }
            }
        }
        
        // 2. Player Controls & Channel Info (kompakt, am unteren Rand)
        currentChannel?.let { channel ->
            Surface(
                modifier = Modifier.fillMaxWidth(),
                color = Color(0xFF231D2E).copy(alpha = 0.95f)
            ) {
                // Info bar shown only when a channel is selected: title and group on the left,
                // buttons on the right.
                Row(
                    modifier = Modifier.padding(16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Channel Info
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The selected channel's title in large bold text.
                        Text(
                            text = channel.title,
                            color = Color.White,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold
                        )
                        
                        // The group line is left out for channels without a groupTitle, and the
                        // bar just gets shorter.
                        channel.groupTitle?.let {
                            Text(
                                text = it,
                                color = Color(0xFF8B7FA3),
                                fontSize = 14.sp
                            )
                        }
                    }
                    
                    // Player Control Buttons
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        Button(
                            onClick = {},
                            colors = ButtonDefaults.buttonColors(
                                containerColor = Color(0xFF2D2738)
                            )
                        ) {
                            Text("⏸", fontSize = 16.sp)
                        }
                        
                        Button(
                            onClick = {},
                            colors = ButtonDefaults.buttonColors(
                                containerColor = Color(0xFF2D2738)
                            )
                        ) {
                            Text("♥", fontSize = 16.sp)
                        }
                    }
                }
            }
        }
    }
}
