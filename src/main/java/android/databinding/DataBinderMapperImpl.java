/*
 * Links layout resource ids, root-view tags and binding classes for Android's data binding
 * library. getDataBinder takes a layout id plus the root view inflated from it, and insists that
 * the root carries that layout's exact tag of the form "layout/<name>_0". It then constructs the
 * binding class for that layout; getLayoutId runs the opposite way, turning such a tag back into a
 * layout id. convertBrIdToString resolves an integer binding-variable id to its name by indexing
 * the static array in InnerBrLookup, the only shared state, which is read and never written here,
 * so no call order is needed. Every tag getLayoutId recognizes names a layout getDataBinder also
 * handles, so pairing a root view with getLayoutId of its own tag yields a binding.
 */
package android.databinding;

import android.view.View;

import com.norrilia.app.xlyz.R;
import com.norrilia.app.xlyz.databinding.DlgActivieBinding;
import com.norrilia.app.xlyz.databinding.DlgActivieCodeInputBinding;
import com.norrilia.app.xlyz.databinding.DlgActivieCodeSureBinding;
import com.norrilia.app.xlyz.databinding.FragmentDownloadBinding;
import com.norrilia.app.xlyz.databinding.FragmentHomeBinding;
import com.norrilia.app.xlyz.databinding.FragmentMyBinding;
import com.norrilia.app.xlyz.databinding.FragmentOrderBinding;
import com.norrilia.app.xlyz.databinding.FragmentOrdersBinding;
import com.norrilia.app.xlyz.databinding.ItemAlbumBinding;
import com.norrilia.app.xlyz.databinding.ItemAlbumSubBinding;
import com.norrilia.app.xlyz.databinding.ItemCouponBinding;
import com.norrilia.app.xlyz.databinding.ItemDownlaodAudioBinding;
import com.norrilia.app.xlyz.databinding.ItemDownlaodDocBinding;
import com.norrilia.app.xlyz.databinding.ItemDownlaodReadBinding;
import com.norrilia.app.xlyz.databinding.ItemHomeGridBinding;
import com.norrilia.app.xlyz.databinding.ItemHomeMoreBinding;
import com.norrilia.app.xlyz.databinding.ItemHomeTitleBinding;
import com.norrilia.app.xlyz.databinding.ItemMapStoryBinding;
import com.norrilia.app.xlyz.databinding.ItemMessageBinding;
import com.norrilia.app.xlyz.databinding.ItemOrderBinding;
import com.norrilia.app.xlyz.databinding.ItemRouteBinding;
import com.norrilia.app.xlyz.databinding.ItemSearchBinding;
import com.norrilia.app.xlyz.databinding.ItemSsTitleBinding;
import com.norrilia.app.xlyz.databinding.ItemStoryBinding;
import com.norrilia.app.xlyz.databinding.ItemTargetAreaBinding;
import com.norrilia.app.xlyz.databinding.ItemTargetLocBinding;
import com.norrilia.app.xlyz.databinding.ItemTourNoticeBinding;
import com.norrilia.app.xlyz.databinding.ItemTourNoticeMemberBinding;
import com.norrilia.app.xlyz.databinding.ItemTourNoticePicBinding;
import com.norrilia.app.xlyz.databinding.ItemTourRouteBinding;
import com.norrilia.app.xlyz.databinding.ItemTourTeamBinding;
import com.norrilia.app.xlyz.databinding.ItemTourTeamMemberBinding;
import com.norrilia.app.xlyz.databinding.UiAlbumBinding;
import com.norrilia.app.xlyz.databinding.UiBuyActiveBinding;
import com.norrilia.app.xlyz.databinding.UiOrderInfoBinding;
import com.norrilia.app.xlyz.databinding.UiScenicSpotBinding;
import com.norrilia.app.xlyz.databinding.UiScenicSpotInfoBinding;
import com.norrilia.app.xlyz.databinding.UiStoreisBinding;
import com.norrilia.app.xlyz.databinding.UiTargetAreaBinding;

/**
 * Every answer comes from switch statements over constants and from one static array; the
 * overrides below fulfil the contract declared by DataBinderMapper.
 */
class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Nothing to initialize: the class has no instance fields, so every instance returns the same
   * results.
   */
  public DataBinderMapperImpl() {
  }

  /**
   * Returns a binding for a single-root layout, or null. For a known layoutId it reads the root
   * view's tag and checks it before building; for an unknown id it falls through the switch to the
   * final return null. Example: R.layout.item_story with a view tagged "layout/item_story_0"
   * yields a new ItemStoryBinding, while the same id with a view tagged "layout/item_route_0"
   * throws IllegalArgumentException naming the received tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Case labels on R.layout fields compile only because those fields are compile-time constants;
    // the same holds for the switch in getLayoutId. The order of the cases has no effect on which
    // branch runs.
    switch(layoutId) {
      // Every case below repeats the steps of this one: fetch the tag, reject null, reject any tag
      // other than the single literal for this layout, then pass the component and view to the
      // binding's constructor. Adding a layout means adding such a case here and the matching tag
      // entry in getLayoutId.
      case  R.layout.dlg_activie: {
        // The tag is read as Object because View.getTag can hold any value; only an equal String
        // passes the check further down.
        Object tag = view.getTag();
        // Checked on its own even though the equals call below would also reject null, so that an
        // untagged root gets its own message instead of "Received: null".
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // Calling equals on the literal rather than on tag means a non-String tag is simply
        // unequal instead of causing a cast. The match is exact, so a tag with another variant
        // suffix such as "_1", or with another layout's name, is refused.
        if (!"layout/dlg_activie_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for dlg_activie is invalid. Received: " + tag);
        }
        // The binding receives bindingComponent unchanged; this mapper never inspects it, so null
        // is passed through as given.
        return new DlgActivieBinding(bindingComponent, view);
      }
      case  R.layout.dlg_activie_code_input: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/dlg_activie_code_input_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for dlg_activie_code_input is invalid. Received: " + tag);
        }
        return new DlgActivieCodeInputBinding(bindingComponent, view);
      }
      case  R.layout.dlg_activie_code_sure: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/dlg_activie_code_sure_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for dlg_activie_code_sure is invalid. Received: " + tag);
        }
        return new DlgActivieCodeSureBinding(bindingComponent, view);
      }
      case  R.layout.fragment_download: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_download_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_download is invalid. Received: " + tag);
        }
        return new FragmentDownloadBinding(bindingComponent, view);
      }
      case  R.layout.fragment_home: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_home_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        return new FragmentHomeBinding(bindingComponent, view);
      }
      case  R.layout.fragment_my: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_my_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_my is invalid. Received: " + tag);
        }
        return new FragmentMyBinding(bindingComponent, view);
      }
      // fragment_order and fragment_orders are separate layouts with separate tags; because the
      // comparison is whole-string, a root tagged "layout/fragment_orders_0" passed with
      // R.layout.fragment_order fails here instead of matching by prefix.
      case  R.layout.fragment_order: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_order_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_order is invalid. Received: " + tag);
        }
        return new FragmentOrderBinding(bindingComponent, view);
      }
      case  R.layout.fragment_orders: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_orders_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_orders is invalid. Received: " + tag);
        }
        return new FragmentOrdersBinding(bindingComponent, view);
      }
      // item_album and item_album_sub follow the same rule: the "_sub" tag is not accepted for the
      // item_album id, nor the reverse.
      case  R.layout.item_album: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/item_album_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_album is invalid. Received: " + tag);
        }
        return new ItemAlbumBinding(bindingComponent, view);
      }
      case  R.layout.item_album_sub: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/item_album_sub_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_album_sub is invalid. Received: " + tag);
        }
        return new ItemAlbumSubBinding(bindingComponent, view);
      }
      case  R.layout.item_coupon: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/item_coupon_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_coupon is invalid. Received: " + tag);
        }
        return new ItemCouponBinding(bindingComponent, view);
      }
      // The downlaod spelling is shared by the layout name, the tag literal and the binding class,
      // so all three must stay identical for this case and the getLayoutId entry to agree.
      case  R.layout.item_downlaod_audio: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/item_downlaod_audio_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_downlaod_audio is invalid. Received: " + tag);
        }
        return new ItemDownlaodAudioBinding(bindingComponent, view);
      }
      case  R.layout.item_downlaod_doc: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/item_downlaod_doc_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_downlaod_doc is invalid. Received: " + tag);
        }
        return new ItemDownlaodDocBinding(bindingComponent, view);
      }
      case  R.layout.item_downlaod_read: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/item_downlaod_read_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_downlaod_read is invalid. Received: " + tag);
        }
        return new ItemDownlaodReadBinding(bindingComponent, view);
      }
      case  R.layout.item_home_grid: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/item_home_grid_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_home_grid is invalid. Received: " + tag);
        }
        return new ItemHomeGridBinding(bindingComponent, view);
      }
      case  R.layout.item_home_more: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/item_home_more_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_home_more is invalid. Received: " + tag);
        }
        return new ItemHomeMoreBinding(bindingComponent, view);
      }
      case  R.layout.item_home_title: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/item_home_title_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_home_title is invalid. Received: " + tag);
        }
        return new ItemHomeTitleBinding(bindingComponent, view);
      }
      case  R.layout.item_map_story: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/item_map_story_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_map_story is invalid. Received: " + tag);
        }
        return new ItemMapStoryBinding(bindingComponent, view);
      }
      case  R.layout.item_message: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/item_message_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_message is invalid. Received: " + tag);
        }
        return new ItemMessageBinding(bindingComponent, view);
      }
      // item_route and item_tour_route further down are distinct layouts; a view tagged for one is
      // refused by the other's case.
      case  R.layout.item_route: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/item_route_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_route is invalid. Received: " + tag);
        }
        return new ItemRouteBinding(bindingComponent, view);
      }
      case  R.layout.item_search: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/item_search_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_search is invalid. Received: " + tag);
        }
        return new ItemSearchBinding(bindingComponent, view);
      }
      case  R.layout.item_ss_title: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/item_ss_title_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_ss_title is invalid. Received: " + tag);
        }
        return new ItemSsTitleBinding(bindingComponent, view);
      }
      case  R.layout.item_story: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/item_story_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_story is invalid. Received: " + tag);
        }
        return new ItemStoryBinding(bindingComponent, view);
      }
      case  R.layout.item_target_area: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/item_target_area_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_target_area is invalid. Received: " + tag);
        }
        return new ItemTargetAreaBinding(bindingComponent, view);
      }
      case  R.layout.item_target_loc: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/item_target_loc_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_target_loc is invalid. Received: " + tag);
        }
        return new ItemTargetLocBinding(bindingComponent, view);
      }
      // Three notice layouts follow, each checked against its own full tag, so a member or pic row
      // view cannot be bound as a plain item_tour_notice.
      case  R.layout.item_tour_notice: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/item_tour_notice_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_tour_notice is invalid. Received: " + tag);
        }
        return new ItemTourNoticeBinding(bindingComponent, view);
      }
      case  R.layout.item_tour_notice_member: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/item_tour_notice_member_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_tour_notice_member is invalid. Received: " + tag);
        }
        return new ItemTourNoticeMemberBinding(bindingComponent, view);
      }
      case  R.layout.item_tour_notice_pic: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/item_tour_notice_pic_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_tour_notice_pic is invalid. Received: " + tag);
        }
        return new ItemTourNoticePicBinding(bindingComponent, view);
      }
      case  R.layout.item_tour_route: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/item_tour_route_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_tour_route is invalid. Received: " + tag);
        }
        return new ItemTourRouteBinding(bindingComponent, view);
      }
      case  R.layout.item_tour_team: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/item_tour_team_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_tour_team is invalid. Received: " + tag);
        }
        return new ItemTourTeamBinding(bindingComponent, view);
      }
      case  R.layout.item_tour_team_member: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/item_tour_team_member_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_tour_team_member is invalid. Received: " + tag);
        }
        return new ItemTourTeamMemberBinding(bindingComponent, view);
      }
      // ui_scenic_spot and ui_scenic_spot_info are likewise distinct; only the exact literal for
      // the requested id is accepted.
      case  R.layout.ui_scenic_spot: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/ui_scenic_spot_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for ui_scenic_spot is invalid. Received: " + tag);
        }
        return new UiScenicSpotBinding(bindingComponent, view);
      }
      case  R.layout.ui_scenic_spot_info: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/ui_scenic_spot_info_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for ui_scenic_spot_info is invalid. Received: " + tag);
        }
        return new UiScenicSpotInfoBinding(bindingComponent, view);
      }
      // The storeis spelling must match across layout id, tag literal, binding class and the
      // getLayoutId entry, as with every other case.
      case  R.layout.ui_storeis: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/ui_storeis_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for ui_storeis is invalid. Received: " + tag);
        }
        return new UiStoreisBinding(bindingComponent, view);
      }
      case  R.layout.ui_target_area: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/ui_target_area_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for ui_target_area is invalid. Received: " + tag);
        }
        return new UiTargetAreaBinding(bindingComponent, view);
      }
      // item_order sits after the ui_ cases, out of name order; placement inside a switch changes
      // nothing about dispatch.
      case  R.layout.item_order: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/item_order_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_order is invalid. Received: " + tag);
        }
        return new ItemOrderBinding(bindingComponent, view);
      }
      case  R.layout.ui_album: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/ui_album_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for ui_album is invalid. Received: " + tag);
        }
        return new UiAlbumBinding(bindingComponent, view);
      }
      case  R.layout.ui_buy_active: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/ui_buy_active_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for ui_buy_active is invalid. Received: " + tag);
        }
        return new UiBuyActiveBinding(bindingComponent, view);
      }
      case  R.layout.ui_order_info: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/ui_order_info_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for ui_order_info is invalid. Received: " + tag);
        }
        return new UiOrderInfoBinding(bindingComponent, view);
      }
    }
    // Reached only when layoutId matched no case, so callers must handle null for layouts this
    // mapper does not know, including the id 0 that getLayoutId returns for an unknown tag.
    return null;
  }

  /**
   * Overload for layouts whose root is several views; it ignores all arguments and returns null
   * for every layout id, so none of the layouts handled above can be bound through a views array
   * here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }

  /**
   * Reverse lookup from a root-view tag to its layout resource id, returning 0 when the tag is
   * null or unknown; Android resource ids are never 0, so 0 cannot be confused with a real layout.
   */
  @Override
  public int getLayoutId(String tag) {
    // A switch on a String calls hashCode on the value, so a null tag would throw
    // NullPointerException without this guard.
    if (tag == null) {
      return 0;
    }
    // Matching is exact and case-sensitive. Example: "layout/item_coupon_0" returns
    // R.layout.item_coupon, while "layout/item_coupon_1" or "layout/Item_coupon_0" reaches the
    // final return 0.
    switch(tag) {
      // Each literal here equals the one getDataBinder checks for the same layout; changing one
      // without the other makes tag lookup and binding disagree, so a view found by its tag would
      // then be rejected when bound.
      case "layout/ui_album_0":
        return R.layout.ui_album;
      case "layout/ui_scenic_spot_0":
        return R.layout.ui_scenic_spot;
      case "layout/item_message_0":
        return R.layout.item_message;
      case "layout/fragment_my_0":
        return R.layout.fragment_my;
      case "layout/item_story_0":
        return R.layout.item_story;
      case "layout/item_tour_route_0":
        return R.layout.item_tour_route;
      case "layout/fragment_orders_0":
        return R.layout.fragment_orders;
      case "layout/fragment_download_0":
        return R.layout.fragment_download;
      case "layout/fragment_home_0":
        return R.layout.fragment_home;
      case "layout/ui_target_area_0":
        return R.layout.ui_target_area;
      case "layout/item_order_0":
        return R.layout.item_order;
      case "layout/item_coupon_0":
        return R.layout.item_coupon;
      case "layout/item_tour_notice_member_0":
        return R.layout.item_tour_notice_member;
      case "layout/item_target_area_0":
        return R.layout.item_target_area;
      case "layout/dlg_activie_0":
        return R.layout.dlg_activie;
      case "layout/item_album_0":
        return R.layout.item_album;
      case "layout/item_target_loc_0":
        return R.layout.item_target_loc;
      case "layout/item_tour_notice_0":
        return R.layout.item_tour_notice;
      case "layout/ui_storeis_0":
        return R.layout.ui_storeis;
      case "layout/item_search_0":
        return R.layout.item_search;
      case "layout/item_tour_team_0":
        return R.layout.item_tour_team;
      case "layout/item_home_grid_0":
        return R.layout.item_home_grid;
      case "layout/item_tour_notice_pic_0":
        return R.layout.item_tour_notice_pic;
      case "layout/item_album_sub_0":
        return R.layout.item_album_sub;
      case "layout/item_home_more_0":
        return R.layout.item_home_more;
      case "layout/item_map_story_0":
        return R.layout.item_map_story;
      case "layout/dlg_activie_code_input_0":
        return R.layout.dlg_activie_code_input;
      case "layout/dlg_activie_code_sure_0":
        return R.layout.dlg_activie_code_sure;
      case "layout/ui_buy_active_0":
        return R.layout.ui_buy_active;
      case "layout/item_downlaod_doc_0":
        return R.layout.item_downlaod_doc;
      case "layout/item_tour_team_member_0":
        return R.layout.item_tour_team_member;
      case "layout/item_downlaod_audio_0":
        return R.layout.item_downlaod_audio;
      case "layout/ui_order_info_0":
        return R.layout.ui_order_info;
      case "layout/item_route_0":
        return R.layout.item_route;
      case "layout/ui_scenic_spot_info_0":
        return R.layout.ui_scenic_spot_info;
      case "layout/item_ss_title_0":
        return R.layout.item_ss_title;
      case "layout/fragment_order_0":
        return R.layout.fragment_order;
      case "layout/item_downlaod_read_0":
        return R.layout.item_downlaod_read;
      case "layout/item_home_title_0":
        return R.layout.item_home_title;
    }
    // Shared result for a non-null tag that names no layout listed above.
    return 0;
  }

  /**
   * Resolves a binding-variable id to its name by direct array index, with no search.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The bounds check covers both ends, so negative ids and ids past the end return null instead
    // of throwing ArrayIndexOutOfBoundsException. Example: 0 returns "_all", 2 returns "album", 20
    // returns "userCenterModel", and 21 or -1 return null.
    if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
        return InnerBrLookup.sKeys[localId];
    }
    // null marks an id outside the table.
    return null;
  }

  /**
   * Holder for the name table; as a separate static class its array is set up when the class is
   * first used, which here means the first call to convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * Position is the id: each name's array index is the integer convertBrIdToString maps to it,
     * so inserting or reordering entries shifts every later id. After "_all" at index 0 the names
     * are in alphabetical order.
     */
    static String[] sKeys = new String[] {
      "_all"
      ,"activeDlgModel"
      ,"album"
      ,"albumItem"
      ,"areaTargetModel"
      ,"audio"
      ,"coupon"
      ,"doc"
      ,"homeModel"
      ,"item"
      ,"member"
      ,"notice"
      ,"pic"
      ,"read"
      ,"route"
      ,"sb"
      ,"ss"
      ,"story"
      ,"team"
      ,"tyOrder"
      ,"userCenterModel"};
  }
}
