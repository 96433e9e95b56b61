/*
 * Draws one row of a reorderable channel list. The row shows the pair's second value as a label,
 * with Up and Down buttons that pass the row's index and its neighbour to
 * reorderChannelsDialogMove, working on the shared MutableState list.
 */
package com.zalterix.app.ui.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.ReorderChannelItem(
    items: MutableState<List<Pair<String, String>>>,
    index: Int
) {
    // The index must lie within items.value. The row reads the state directly, so it redraws
    // whenever the list changes.
    val item = items.value[index]
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(item.second, modifier = Modifier.weight(1f))
        // Keyed on items and index, so a row that has moved gets a lambda for its new position. At
        // index 0 the target clamps to 0, the same as the source.
        val moveUp = remember(items, index) {
            {
                reorderChannelsDialogMove(items, index, (index - 1).coerceAtLeast(0))
            }
        }
        OutlinedButton(onClick = moveUp) { Text("Up") }
        val moveDown = remember(items, index) {
            {
                // The clamp uses lastIndex as it is at click time. For example, index 4 in a
                // five-item list gives target 4.
                reorderChannelsDialogMove(items, index, (index + 1).coerceAtMost(items.value.lastIndex))
            }
        }
        OutlinedButton(onClick = moveDown, modifier = Modifier.padding(start = 6.dp)) { Text("Down") }
    }
    Divider(color = Color(0x22FFFFFF))
}
