package com.calvolio.andr.external.http;

import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.FollowRankResponse;
import com.calvolio.andr.entity.response.GiftAmountResponse;
import com.calvolio.andr.entity.response.GiftRecordResponse;
import com.calvolio.andr.entity.response.PerPlanInfoResponse;
import com.calvolio.andr.entity.response.PlanCompleteResponse;
import com.calvolio.andr.entity.response.PlanSaveResponse;
import com.calvolio.andr.entity.response.PlanScheduleResponse;
import com.calvolio.andr.entity.response.PurchaseTrainResponse;
import com.calvolio.andr.entity.response.ResourcePagesResponse;
import com.calvolio.andr.entity.response.ResultBooleanResponse;
import com.calvolio.andr.entity.response.ResultStringResponse;
import com.calvolio.andr.entity.response.SeriesDiscoveryResponse;
import com.calvolio.andr.entity.response.StatisticsNaturaldateResponse;
import com.calvolio.andr.entity.response.StatisticsShareResponse;
import com.calvolio.andr.entity.response.StuTrainDetailResponse;
import com.calvolio.andr.entity.response.TagListResponse;
import com.calvolio.andr.entity.response.TeaTrainDetailResponse;
import com.calvolio.andr.entity.response.TrainingIndexIdentifyResponse;
import com.calvolio.andr.utils.CommonUtil;
import java.util.HashMap;
import java.util.Map;
import retrofit2.Callback;

/**
 * Network request methods for training, planning, gifts, follow ranking, statistics and
 * resources. Most methods first refresh the login token when it has expired, then enqueue the
 * request through RetrofitManager.
 */
public class MainHttp {
  /**
   * 交训练打卡系列头信息
   */
  public void postTrainingIndexIdentify(Map<String, String> maps, final Callback<TrainingIndexIdentifyResponse> callback) {
    // A null map is replaced by an empty one, so the service call always gets a map. Passing null
    // sends the request with no parameters.
    if (maps == null) {
      maps = new HashMap<>();
    }
    // When the token has expired, the request waits until the refresh reports success. Otherwise
    // it is enqueued at once. Both branches must call the same service method with the same
    // callback, or the result would depend on token state.
    if (CommonUtil.isTokenExpired()) {
      // maps is reassigned above, so it is not effectively final and the anonymous callback below
      // cannot capture it. This second variable holds the same map reference, not a copy, so
      // entries the caller changes before the refresh finishes go out with the request.
      final Map<String, String> finalParams = maps;
      CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          // This is the only place the request is sent once the token had expired, and it runs
          // only after the refresh succeeds.
          RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postTrainingIndexIdentify(finalParams), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      // Token still valid: the request is sent without a refresh round trip first.
      RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postTrainingIndexIdentify(maps), callback);
    }
  }

  /**
   * 系列培训分页列表
   */
  public void getSeriesDiscovery(Map<String, String> maps, final Callback<SeriesDiscoveryResponse> callback) {
    if (maps == null) {
      maps = new HashMap<>();
    }
    // Same null and refresh handling as postTrainingIndexIdentify. This get method still goes
    // through the service's postSeriesDiscovery.
    if (CommonUtil.isTokenExpired()) {
      final Map<String, String> finalParams = maps;
      CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postSeriesDiscovery(finalParams), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postSeriesDiscovery(maps), callback);
    }
  }

  /**
   * 报名
   */
  public void postAttendTrain(Map<String, String> maps, final Callback<ResultStringResponse> callback) {
    if (maps == null) {
      maps = new HashMap<>();
    }
    // Same null and refresh order as the methods above. The outcome arrives as a
    // ResultStringResponse.
    if (CommonUtil.isTokenExpired()) {
      final Map<String, String> finalParams = maps;
      CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postAttendTrain(finalParams), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postAttendTrain(maps), callback);
    }
  }

  /**
   * 取消报名
   */
  public void postCancelTrain(Map<String, String> maps, final Callback<ResultBooleanResponse> callback) {
    if (maps == null) {
      maps = new HashMap<>();
    }
    // Same pattern as postAttendTrain, but the cancel result is decoded as a
    // ResultBooleanResponse.
    if (CommonUtil.isTokenExpired()) {
      final Map<String, String> finalParams = maps;
      CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postCancelTrain(finalParams), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postCancelTrain(maps), callback);
    }
  }

  /**
   * 购买系列课程
   */
  public void postPurchaseTrain(Map<String, String> maps, final Callback<PurchaseTrainResponse> callback) {
    if (maps == null) {
      maps = new HashMap<>();
    }
    // The purchase request is enqueued at most once per call: either in the refresh success branch
    // or in the else branch, never both.
    if (CommonUtil.isTokenExpired()) {
      final Map<String, String> finalParams = maps;
      CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postPurchaseTrain(finalParams), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postPurchaseTrain(maps), callback);
    }
  }

  /**
   * 老师课程详情
   */
  public void getTeaTrainDetail(Map<String, String> maps, final Callback<TeaTrainDetailResponse> callback) {
    if (maps == null) {
      maps = new HashMap<>();
    }
    // Despite the get prefix, this goes through the service's postTeaTrainDetail in both branches.
    if (CommonUtil.isTokenExpired()) {
      final Map<String, String> finalParams = maps;
      CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postTeaTrainDetail(finalParams), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postTeaTrainDetail(maps), callback);
    }
  }

  /**
   * 学生课程详情
   */
  public void getStuTrainDetail(Map<String, String> maps, final Callback<StuTrainDetailResponse> callback) {
    if (maps == null) {
      maps = new HashMap<>();
    }
    // Goes through postStuTrainDetail in both branches. The teacher and student details use
    // separate service calls and response types.
    if (CommonUtil.isTokenExpired()) {
      final Map<String, String> finalParams = maps;
      CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postStuTrainDetail(finalParams), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postStuTrainDetail(maps), callback);
    }
  }

  /**
   * 学生校园个人个性化安排表（系列）
   */
  public void getUserPlanSchedule(Map<String, String> maps, final Callback<PlanScheduleResponse> callback) {
    if (maps == null) {
      maps = new HashMap<>();
    }
    // Goes through the service's postUserPlanSchedule in both branches.
    if (CommonUtil.isTokenExpired()) {
      final Map<String, String> finalParams = maps;
      CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postUserPlanSchedule(finalParams), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postUserPlanSchedule(maps), callback);
    }
  }

  /**
   * 个人个性化或团体培训冲突检测
   */
  public void postCheckPlanOrTrain(Map<String, String> maps, final Callback<ResultStringResponse> callback) {
    if (maps == null) {
      maps = new HashMap<>();
    }
    // This check covers both kinds of conflict and answers with a ResultStringResponse, like
    // postCheckPlan below.
    if (CommonUtil.isTokenExpired()) {
      final Map<String, String> finalParams = maps;
      CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postCheckPlanOrTrain(finalParams), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postCheckPlanOrTrain(maps), callback);
    }
  }

  /**
   * 个人个性化冲突检测
   */
  public void postCheckPlan(Map<String, String> maps, final Callback<ResultStringResponse> callback) {
    if (maps == null) {
      maps = new HashMap<>();
    }
    // Personal-only conflict check. It uses the same response type as postCheckPlanOrTrain but a
    // separate service call.
    if (CommonUtil.isTokenExpired()) {
      final Map<String, String> finalParams = maps;
      CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postCheckPlan(finalParams), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postCheckPlan(maps), callback);
    }
  }

  /**
   * 我的课程获得课程（系列）完成度
   */
  public void postPlanComplete(Map<String, String> maps, final Callback<PlanCompleteResponse> callback) {
    if (maps == null) {
      maps = new HashMap<>();
    }
    // Same null and refresh handling. The completion data comes back as a PlanCompleteResponse.
    if (CommonUtil.isTokenExpired()) {
      final Map<String, String> finalParams = maps;
      CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postPlanComplete(finalParams), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postPlanComplete(maps), callback);
    }
  }

  /**
   * 保存分享的个性化安排(系列)
   */
  public void postSaveSharePlan(Map<String, String> maps, final Callback<PlanSaveResponse> callback) {
    if (maps == null) {
      maps = new HashMap<>();
    }
    // Saving a shared plan decodes into PlanSaveResponse, unlike the other plan writes, which
    // decode into ResultBooleanResponse.
    if (CommonUtil.isTokenExpired()) {
      final Map<String, String> finalParams = maps;
      CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postSaveSharePlan(finalParams), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postSaveSharePlan(maps), callback);
    }
  }

  /**
   * 获取当前点的数量
   */
  public void getGiftAmount(Map<String, String> maps, final Callback<GiftAmountResponse> callback) {
    if (maps == null) {
      maps = new HashMap<>();
    }
    // Unlike most getters here, this one calls a service method that is also named getGiftAmount.
    if (CommonUtil.isTokenExpired()) {
      final Map<String, String> finalParams = maps;
      CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).getGiftAmount(finalParams), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).getGiftAmount(maps), callback);
    }
  }

  /**
   * 兑换礼物
   */
  public void postGiftExchange(Map<String, String> maps, final Callback<ResultBooleanResponse> callback) {
    if (maps == null) {
      maps = new HashMap<>();
    }
    // The exchange is enqueued at most once per call, and only after a successful refresh when the
    // token had expired.
    if (CommonUtil.isTokenExpired()) {
      final Map<String, String> finalParams = maps;
      CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postGiftExchange(finalParams), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postGiftExchange(maps), callback);
    }
  }

  /**
   * 获取订单记录
   */
  public void getGiftRecord(Map<String, String> maps, final Callback<GiftRecordResponse> callback) {
    if (maps == null) {
      maps = new HashMap<>();
    }
    // getGiftRecord and getGiftRanking both decode into GiftRecordResponse but use different
    // service calls.
    if (CommonUtil.isTokenExpired()) {
      final Map<String, String> finalParams = maps;
      CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).getGiftRecord(finalParams), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).getGiftRecord(maps), callback);
    }
  }

  /**
   * 获取兑奖榜全部记录
   */
  public void getGiftRanking(Map<String, String> maps, final Callback<GiftRecordResponse> callback) {
    if (maps == null) {
      maps = new HashMap<>();
    }
    // Same response type as getGiftRecord, sent through the service's getGiftRanking.
    if (CommonUtil.isTokenExpired()) {
      final Map<String, String> finalParams = maps;
      CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).getGiftRanking(finalParams), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).getGiftRanking(maps), callback);
    }
  }

  /**
   * 跟读榜
   */
  public void getFollowRank(Map<String, String> maps, final Callback<FollowRankResponse> callback) {
    if (maps == null) {
      maps = new HashMap<>();
    }
    // Goes through the service's postFollowRank in both branches.
    if (CommonUtil.isTokenExpired()) {
      final Map<String, String> finalParams = maps;
      CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postFollowRank(finalParams), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postFollowRank(maps), callback);
    }
  }

  /**
   * 跟读榜点赞
   */
  public void postFollowRankPraise(Map<String, String> maps, final Callback<ResultBooleanResponse> callback) {
    if (maps == null) {
      maps = new HashMap<>();
    }
    // Same null and refresh handling. The praise result is a ResultBooleanResponse.
    if (CommonUtil.isTokenExpired()) {
      final Map<String, String> finalParams = maps;
      CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postFollowRankPraise(finalParams), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postFollowRankPraise(maps), callback);
    }
  }

  /**
   * 上课日历标记
   */
  public void getStatisticsNaturaldate(Map<String, String> maps, final Callback<StatisticsNaturaldateResponse> callback) {
    if (maps == null) {
      maps = new HashMap<>();
    }
    // Goes through postStatisticsNaturaldate in both branches.
    if (CommonUtil.isTokenExpired()) {
      final Map<String, String> finalParams = maps;
      CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postStatisticsNaturaldate(finalParams), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postStatisticsNaturaldate(maps), callback);
    }
  }

  /**
   * 点击日历获取分享列表
   */
  public void getStatisticsShare(Map<String, String> maps, final Callback<StatisticsShareResponse> callback) {
    if (maps == null) {
      maps = new HashMap<>();
    }
    // Goes through postStatisticsShare in both branches.
    if (CommonUtil.isTokenExpired()) {
      final Map<String, String> finalParams = maps;
      CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postStatisticsShare(finalParams), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postStatisticsShare(maps), callback);
    }
  }

  /**
   * 资源中心分页列表
   */
  public void getResourcePages(Map<String, String> maps, final Callback<ResourcePagesResponse> callback) {
    if (maps == null) {
      maps = new HashMap<>();
    }
    // Goes through postResourcePages in both branches.
    if (CommonUtil.isTokenExpired()) {
      final Map<String, String> finalParams = maps;
      CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postResourcePages(finalParams), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postResourcePages(maps), callback);
    }
  }

  /**
   * 分类标签
   */
  public void getCategories(final Callback<TagListResponse> callback) {
    // This method has no token check and takes no parameters, so it is sent at once even when the
    // token has expired.
    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postCategories(), callback);
  }

  /**
   * 创建或修改个性化安排
   */
  public void postCreOrUpPerPlan(Map<String, String> maps, final Callback<ResultBooleanResponse> callback) {
    if (maps == null) {
      maps = new HashMap<>();
    }
    // Create-or-update and update-only plans use separate service calls. This one is
    // postCreOrUpPerPlan.
    if (CommonUtil.isTokenExpired()) {
      final Map<String, String> finalParams = maps;
      CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postCreOrUpPerPlan(finalParams), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postCreOrUpPerPlan(maps), callback);
    }
  }

  /**
   * 获取个性化安排
   */
  public void postPerPlanInfo(Map<String, String> maps, final Callback<PerPlanInfoResponse> callback) {
    if (maps == null) {
      maps = new HashMap<>();
    }
    // The method and service call share the post prefix here, although this one fetches plan
    // details into a PerPlanInfoResponse.
    if (CommonUtil.isTokenExpired()) {
      final Map<String, String> finalParams = maps;
      CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postPerPlanInfo(finalParams), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postPerPlanInfo(maps), callback);
    }
  }

  /**
   * 修改个性化安排
   */
  public void postUpdatePerPlanInfo(Map<String, String> maps, final Callback<ResultBooleanResponse> callback) {
    if (maps == null) {
      maps = new HashMap<>();
    }
    // This update-only call goes through postUpdatePerPlanInfo, not postCreOrUpPerPlan.
    if (CommonUtil.isTokenExpired()) {
      final Map<String, String> finalParams = maps;
      CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postUpdatePerPlanInfo(finalParams), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postUpdatePerPlanInfo(maps), callback);
    }
  }

  /**
   * 退出个性化安排
   */
  public void postQuitPerPlan(Map<String, String> maps, final Callback<ResultBooleanResponse> callback) {
    if (maps == null) {
      maps = new HashMap<>();
    }
    // Same null and refresh handling. The quit result is a ResultBooleanResponse.
    if (CommonUtil.isTokenExpired()) {
      final Map<String, String> finalParams = maps;
      CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postQuitPerPlan(finalParams), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postQuitPerPlan(maps), callback);
    }
  }

  /**
   * 个人抽奖
   */
  public void postGiftPrizeUser(Map<String, String> maps, final Callback<BaseBeanJava> callback) {
    if (maps == null) {
      maps = new HashMap<>();
    }
    // The response is decoded only as BaseBeanJava, with no specific result type.
    if (CommonUtil.isTokenExpired()) {
      final Map<String, String> finalParams = maps;
      CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postGiftPrizeUser(finalParams), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postGiftPrizeUser(maps), callback);
    }
  }
}
