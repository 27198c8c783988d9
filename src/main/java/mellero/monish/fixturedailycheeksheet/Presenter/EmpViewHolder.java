/*
 * Groups references to four text views and an image view for one employee row. The text views are
 * public, while list_image has package access.
 */
package mellero.monish.fixturedailycheeksheet.Presenter;

import android.widget.ImageView;
import android.widget.TextView;

public class EmpViewHolder  {

    public TextView txt_empname;
    public TextView txt_empcode;
    public TextView txt_emp_desg;

    public TextView txt_emp_dept;

    ImageView list_image;

}
