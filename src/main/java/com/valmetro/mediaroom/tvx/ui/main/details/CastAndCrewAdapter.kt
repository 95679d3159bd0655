/*
 * Binds a list of Person entries to role rows, showing each name, a role text in French or the
 * default language, and a round portrait. Images are loaded by Coil inside a coroutine on a shared
 * MainScope. The last request's Disposable is kept in a field, and both are cleaned up when the
 * adapter is detached. Tapping a row serializes the person to JSON and navigates to the cast
 * details screen.
 */
package com.valmetro.mediaroom.tvx.ui.main.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.request.Disposable
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation

import com.valvovio.R
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.sdk.data.entity.Person
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class CastAndCrewAdapter(private val crewList: List<Person>) : RecyclerView.Adapter<RoleViewHolder>() {

    /**
     * Holds only the most recent enqueued request, because each bind overwrites it.
     */
    private var imageDisposable: Disposable? = null
    private val mainScope = MainScope()

    override fun getItemCount(): Int = crewList.size

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // cancelChildren stops pending image coroutines but keeps the scope active, so the adapter
        // can be attached again and still launch.
        mainScope.coroutineContext.cancelChildren()
        imageDisposable?.dispose()
        imageDisposable = null
    }

    override fun onBindViewHolder(holder: RoleViewHolder, position: Int) {
        val person = crewList[position]

        holder.name.text = person.name
        // Expects the cached user value to be a User, and the cast throws otherwise.
        holder.role.text = if ((sdk.cache.user.value as User).settings.language.isFrench()) {
            person.roleFra
        } else {
            person.role
        }

        mainScope.launch {
            // Each bind waits 200 ms before starting its image request.
            delay(200)
            val image = holder.image
            val loader = Coil.imageLoader(image.context)
            val request = ImageRequest.Builder(image.context)
                .data(person.image34Icon)
                .target(image)
                .allowRgb565(true)
                .allowHardware(true)
                .error(R.drawable._placeholder_role)
                .size(192, 256)
                .transformations(CircleCropTransformation())
                .build()
            imageDisposable = loader.enqueue(request)
        }

        holder.itemView.setOnClickListener {
            // The person is sent as a JSON string under "roleJsonModelKey", which needs Person to
            // be serializable by kotlinx.serialization.
            val roleJson = Json.encodeToString(person)
            val bundle = Bundle()
            bundle.putString("roleJsonModelKey", roleJson)

            Navigation.findNavController(it).navigate(R.id.action_to_castDetails, bundle)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoleViewHolder {
        val item = LayoutInflater.from(parent.context).inflate(R.layout._holder_person, parent, false)
        return RoleViewHolder(item)
    }
}
