package com.calvolio.andr.external.http;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.CreRenewalOrderResponse;
import com.calvolio.andr.entity.response.DailyReceiptsResponse;
import com.calvolio.andr.entity.response.DynamicDetailJavaResponse;
import com.calvolio.andr.entity.response.DynamicsJavaResponse;
import com.calvolio.andr.entity.response.FollowJavaResponse;
import com.calvolio.andr.entity.response.MaterialDetailResponse;
import com.calvolio.andr.entity.response.MaterialLearnedResponse;
import com.calvolio.andr.entity.response.OrderDetailResponse;
import com.calvolio.andr.entity.response.PublishJavaResponse;
import com.calvolio.andr.entity.response.RemarkResponse;
import com.calvolio.andr.entity.response.RemarkServiceResponse;
import com.calvolio.andr.entity.response.ResultBooleanResponse;
import com.calvolio.andr.entity.response.SearchResponse;
import com.calvolio.andr.entity.response.ServiceEndJavaResponse;
import com.calvolio.andr.entity.response.ShareResponse;
import com.calvolio.andr.entity.response.TopicAllTopicsResponse;
import com.calvolio.andr.entity.response.TopicRecommendResponse;
import com.calvolio.andr.utils.CommonUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import retrofit2.Callback;

/**
 * Request methods that send calls through RetrofitManager,
 * refreshing the login first when the token has expired.
 */
public class MainHttp {

    /**
     * 移动素材
     */
    public void postMoveMaterial(Map<String, String> params, final Callback<ResultBooleanResponse> callback) {
        // A null map is replaced by an empty one, so every service method below always receives a
        // non-null map. Callers may pass null when there is nothing to send.
        if (params == null) {
            params = new HashMap<>();
        }
        // The anonymous callback below may capture only effectively final locals, and params stops
        // being one once it is reassigned above. This copy exists for that capture. It refers to
        // the caller's own map, not a copy of its entries.
        final Map<String, String> finalParams = params;
        // Expiry is checked once per call, before anything is sent. Only one of the two branches
        // runs, so the request goes out at most once per call. On the expired path it is built and
        // enqueued only from onSuccess, so nothing is sent until the refresh has finished.
        if (CommonUtil.isTokenExpired()) {
            // finalParams is read inside onSuccess, after the refresh. Any change the caller makes
            // to its map between this call and the end of the refresh is therefore included in the
            // request.
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    // The same callback is handed to enqueue on both paths, so the caller sees one
                    // response handler whether or not a refresh happened.
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).postMoveMaterial(finalParams), callback);
                }

                // When the refresh fails, no request is enqueued and callback is never invoked,
                // neither onResponse nor onFailure. A caller waiting on it gets no completion from
                // this method.
                @Override
                public void onFail() {
                }
            });
        } else {
            // With a valid token the call is enqueued at once. params here is the same map object
            // that finalParams would hold.
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).postMoveMaterial(params), callback);
        }
    }

    /**
     * 添加素材
     */
    public void postAddMaterial(Map<String, String> params, final Callback<ResultBooleanResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        // This follows the same refresh-then-send flow as postMoveMaterial. Only the service
        // method differs.
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).postAddMaterial(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).postAddMaterial(params), callback);
        }
    }

    /**
     * 删除素材
     */
    public void postRemoveMaterial(Map<String, String> params, final Callback<ResultBooleanResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).postRemoveMaterial(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).postRemoveMaterial(params), callback);
        }
    }

    /**
     * 获取素材详情
     */
    public void getMeterialDetail(Map<String, String> params, final Callback<MaterialDetailResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).getMeterialDetail(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).getMeterialDetail(params), callback);
        }
    }

    /**
     * 获取素材学习记录
     */
    public void getMeterialLearned(Map<String, String> params, final Callback<MaterialLearnedResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).getMeterialLearned(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).getMeterialLearned(params), callback);
        }
    }

    /**
     * 创建账单
     */
    public void postBilling(Map<String, String> params, final Callback<ServiceEndJavaResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        // A failed refresh means the billing request is never sent, and callback is not told
        // either way.
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).postBilling(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).postBilling(params), callback);
        }
    }

    /**
     * 话题推荐
     */
    public void postTopicRecommend(Map<String, String> params, final Callback<TopicRecommendResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        // Unlike the methods that pass null to createJava2, this one builds a fresh header map on
        // every call, so entries put here never carry over to another request. headers is never
        // reassigned, which keeps it effectively final so onSuccess can capture it. Reassigning it
        // would stop the inner class from compiling.
        Map<String, String> headers = new HashMap<>();
        // How "key_timeout" is read is up to createJava2; this method only supplies the entry as a
        // string. postTopicAllTopics and postCreRenewalOrder pass "20000" under the same key, so
        // this request carries a different value from those two.
        headers.put("key_timeout", "15000");
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    // Both paths pass the same headers map, so a call made after a refresh carries
                    // the same key_timeout entry as a direct one.
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(headers).postTopicRecommend(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(headers).postTopicRecommend(params), callback);

        }
    }

    /**
     * 获取所有话题列表
     */
    public void postTopicAllTopics(Map<String, String> params, final Callback<TopicAllTopicsResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        // This builds its own header map per call, as postTopicRecommend does, and captures it the
        // same way in onSuccess.
        Map<String, String> headers = new HashMap<>();
        // This is the same key and value that postCreRenewalOrder sends.
        headers.put("key_timeout", "20000");
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(headers).postTopicAllTopics(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(headers).postTopicAllTopics(params), callback);

        }
    }


    /**
     * 创建续费订单
     */
    public void postCreRenewalOrder(Map<String, String> params, final Callback<CreRenewalOrderResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        // The order-creation request sends the same key_timeout value as postTopicAllTopics, and
        // the map is again built fresh on each call.
        Map<String, String> headers = new HashMap<>();
        headers.put("key_timeout", "20000");
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(headers).postCreRenewalOrder(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(headers).postCreRenewalOrder(params), callback);
        }
    }


    /**
     * 上传记录
     */
    public void postUploadRecords(Map<String, String> params, final Callback<ResultBooleanResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).postUploadRecords(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).postUploadRecords(params), callback);
        }
    }

    /**
     * 获取订单详情
     */
    public void getOrderDetailById(Map<String, String> params, final Callback<OrderDetailResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).getOrderDetailById(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).getOrderDetailById(params), callback);
        }
    }

    /**
     * 获取关注列表
     */
    public void getFollowing(Map<String, String> params, final Callback<FollowJavaResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).getFollowing(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).getFollowing(params), callback);
        }

    }

    /**
     * 获取粉丝列表
     */
    public void getFollower(Map<String, String> params, final Callback<FollowJavaResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).getFollower(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).getFollower(params), callback);
        }
    }

    /**
     * 关注/取关
     */
    public void postFollow(final String type, Map<String, String> params, final Callback<BaseBeanJava> callback) {
        // type is declared final so onSuccess can use it after the refresh. It is sent as its own
        // argument beside the map, and unlike params it gets no null replacement; whatever the
        // caller passes goes through as given.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    // type and finalParams are both read only when the refresh completes.
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).postFollow(type, finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).postFollow(type, params), callback);
        }
    }

    /***
     * 获取搜索结果
     **/
    public void postSearch(Map<String, String> params, final Callback<SearchResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).postSearch(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).postSearch(params), callback);
        }
    }

    /**
     * 提交点评（服务关键词与内容关键词）
     */
    public void postEvaluate(Map<String, String> params, final List<String> serviceKeyword,
                             final List<String> contentKeyword, final Callback<ResultBooleanResponse> callback) {
        // Only params gets the null-to-empty treatment. serviceKeyword and contentKeyword go to
        // postEvaluate exactly as given, null included. They are captured, not copied, so changes
        // made to those lists before the refresh finishes are part of what is sent.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).postEvaluate(finalParams, serviceKeyword, contentKeyword), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).postEvaluate(params, serviceKeyword, contentKeyword), callback);
        }
    }

    /**
     * 提交服务点评（服务关键词）
     */
    public void postEvaluate2(Map<String, String> params, final List<String> serviceKeyword, final Callback<RemarkServiceResponse> callback) {
        // serviceKeyword is passed through untouched, null included, as in postEvaluate. The lists
        // are final so onSuccess can capture them.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).postEvaluate2(finalParams, serviceKeyword), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).postEvaluate2(params, serviceKeyword), callback);

        }
    }

    /**
     * 提交服务点评
     */
    public void postEvaluate3(Map<String, String> params, final Callback<RemarkServiceResponse> callback) {
        // This variant sends only the map, with no keyword lists beside it, and answers with
        // RemarkServiceResponse like postEvaluate2.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).postEvaluate3(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).postEvaluate3(params), callback);
        }
    }

    /**
     * 获取点评
     */
    public void getRemarkInfo(Map<String, String> params, final Callback<RemarkResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    // The public method is getRemarkInfo, but the service method called on both
                    // paths is postRemarkInfo.
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).postRemarkInfo(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).postRemarkInfo(params), callback);

        }
    }

    /**
     * 收益查询
     */
    public void getDailyReceipts(Map<String, String> params, final Callback<DailyReceiptsResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).getDailyReceipts(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).getDailyReceipts(params), callback);

        }
    }

    /**
     * 获取分享资源
     */
    public void getShareResource(Map<String, String> params, final Callback<ShareResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).getShareResource(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).getShareResource(params), callback);
        }
    }

    /**
     * 发布动态
     */
    public void postDynamics(Map<String, String> params, final Callback<PublishJavaResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).postDynamics(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).postDynamics(params), callback);
        }
    }

    /**
     * 获取动态详情
     */
    public void getDynamicDetail(Map<String, String> p, final Callback<DynamicDetailJavaResponse> callback) {
        // The parameter is named p here. The null rule and the final copy work the same as in the
        // other methods.
        if (p == null) {
            p = new HashMap<>();
        }
        final Map<String, String> finalParams = p;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    // The service method behind getDynamicDetail is getDynamicsById, on both the
                    // refresh path and the direct path.
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).getDynamicsById(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            // p and finalParams refer to the same map, so both paths send identical parameters.
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).getDynamicsById(p), callback);
        }
    }

    /**
     * 删除动态
     */
    public void deleteDynamic(Map<String, String> params, final Callback<BaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).deleteDynamic(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).deleteDynamic(params), callback);
        }
    }

    /**
     * 删除评论
     */
    public void deleteComment(Map<String, String> params, final Callback<BaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).deleteComment(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).deleteComment(params), callback);
        }
    }

    /**
     * 获取动态
     */
    public void getDynamics(Map<String, String> params, final BaseCallback<DynamicsJavaResponse> callback) {
        // callback is a BaseCallback rather than a retrofit2 Callback. It is still handed to
        // enqueue on both paths exactly like the others, and the same refresh-failure rule
        // applies: it is not invoked when the refresh fails.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).getDynamics(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).getDynamics(params), callback);
        }
    }

}
