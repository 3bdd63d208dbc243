/*
 * Displays the not-customer layout and hands taps on its demo button to the view model, passing
 * itself as the activity to launch from.
 */
package co.cyranex.hypercast.modules.notCustomer

import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import co.cyranex.hypercast.R

class NotCustomerActivity : AppCompatActivity() {

    /**
     * Lazy, so the view model is first fetched on the first button tap, after onCreate has run.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(
            NotCustomerViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_not_customer)

        setupClickListeners()
    }

    private fun setupClickListeners() {
        findViewById<Button>(R.id.getDemoButton).setOnClickListener {
            viewModel.onGetDemoClicked(this)
        }
    }
}
