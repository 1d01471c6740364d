/*
 * Defines the ObjectBox schema for eleven entities and hands it to a store builder. builder()
 * first calls getModel(), which runs one buildEntity method per entity on a shared ModelBuilder
 * and turns the result into bytes. builder() then registers the matching generated EntityInfo for
 * each entity class. Every entity and property carries a small model id plus a long UID. The
 * last-id marks set in getModel must repeat the highest entity id and index id used by the
 * builders below. Both methods list the same entities in the same alphabetical order.
 */
package cn.obrilia.comm.bean;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {
    
    /**
     * Returns a BoxStoreBuilder that has not been built yet, so the caller still sets options and
     * calls build(). The classes registered here must be the same ones built into the model bytes,
     * because each registered EntityInfo is paired with the entity of the same name in that model.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        // Each Name_ class is the EntityInfo generated for that entity, and __INSTANCE is its
        // shared instance. MyWishGuideBeanCursor uses MyWishGuideBean_.__INSTANCE in the same way.
        builder.entity(BaseBoxBean_.__INSTANCE);
        builder.entity(ChatRoomOrderInviteBean_.__INSTANCE);
        builder.entity(ConversationBean_.__INSTANCE);
        builder.entity(FollowBean_.__INSTANCE);
        builder.entity(LikeBean_.__INSTANCE);
        builder.entity(MyWishGuideBean_.__INSTANCE);
        builder.entity(ScripInviteBoxBean_.__INSTANCE);
        builder.entity(UserStatusBean_.__INSTANCE);
        builder.entity(WishKeepBean_.__INSTANCE);
        builder.entity(WishMessageBean_.__INSTANCE);
        builder.entity(WishNewKeepBean_.__INSTANCE);
        return builder;
    }
    
    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // These marks must equal the largest ids defined below. Entity 18 with this UID is
        // WishNewKeepBean, and index 12 with this UID is WishNewKeepBean's myUserId index. Entity
        // ids jump from 3 up to 18 with gaps, and index ids stop at 12 with 8 and 11 unused, so
        // any new entity or index takes an id above these marks.
        modelBuilder.lastEntityId(18, 5306365010496698336L);
        modelBuilder.lastIndexId(12, 429054583310678151L);
        // Zero because no builder below adds a relation.
        modelBuilder.lastRelationId(0, 0L);
        // Each call opens one entity on the shared builder and closes it with entityDone() before
        // the next call opens another.
        buildEntityBaseBoxBean(modelBuilder);
        buildEntityChatRoomOrderInviteBean(modelBuilder);
        buildEntityConversationBean(modelBuilder);
        buildEntityFollowBean(modelBuilder);
        buildEntityLikeBean(modelBuilder);
        buildEntityMyWishGuideBean(modelBuilder);
        buildEntityScripInviteBoxBean(modelBuilder);
        buildEntityUserStatusBean(modelBuilder);
        buildEntityWishKeepBean(modelBuilder);
        buildEntityWishMessageBean(modelBuilder);
        buildEntityWishNewKeepBean(modelBuilder);
        // Produces the byte form that the BoxStoreBuilder constructor in builder() takes.
        return modelBuilder.build();
    }
    
    private static void buildEntityBaseBoxBean(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("BaseBoxBean");
        // lastPropertyId repeats the id and UID of the entity's highest-numbered property, here
        // myUserId with id 2. Every builder below follows the same rule, so adding a property
        // means raising this mark to the new id and UID.
        entityBuilder.id(4, 5904455885143480489L).lastPropertyId(2, 8519716134408962615L);
        entityBuilder.flags(1);
        // The second argument is a type code. MyWishGuideBean's fields show the mapping: 6 for
        // long, 9 for String, 5 for int and 1 for boolean. Exactly one property per entity carries
        // flags(1), and it is the entity's long id.
        entityBuilder.property("id", 6).id(1, 1381128078419097162L).flags(1);
        // Every entity except UserStatusBean has this same myUserId String property with the same
        // flag and its own index. All ten index ids are distinct.
        entityBuilder.property("myUserId", 9).id(2, 8519716134408962615L).flags(2048).indexId(1, 256070862320530184L);
        entityBuilder.entityDone();
    }
    
    private static void buildEntityChatRoomOrderInviteBean(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ChatRoomOrderInviteBean");
        entityBuilder.id(16, 97497247414879333L).lastPropertyId(7, 8759067381448657424L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 4469549688318423320L).flags(1);
        // Property ids here are 1, 2, 3, 6 and 7. Ids 4 and 5 stay unused because lastPropertyId
        // is 7, so a new property would take an id above 7 rather than fill the gap.
        entityBuilder.property("myUserId", 9).id(2, 2639442212363016997L).flags(2048).indexId(10, 8404892732675852758L);
        entityBuilder.property("userId", 9).id(3, 6106660092360673676L);
        // Type code 30 with flags(2) appears only on these two properties anywhere in the model.
        entityBuilder.property("clickTimestamps", 30).id(6, 2740780989797589338L).flags(2);
        entityBuilder.property("serviceIds", 30).id(7, 8759067381448657424L).flags(2);
        entityBuilder.entityDone();
    }
    
    private static void buildEntityConversationBean(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ConversationBean");
        // Listing order does not follow id order: myUserId with id 31 comes second. Ids run up to
        // 47 with many numbers unused, and each property keeps its own id and UID wherever it sits
        // in the list.
        entityBuilder.id(3, 4880173804610828588L).lastPropertyId(47, 2325759247970364140L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 4014963501705410359L).flags(1);
        entityBuilder.property("myUserId", 9).id(31, 2145165568335208596L).flags(2048).indexId(2, 1762091712418817472L);
        entityBuilder.property("sessionId", 9).id(28, 8294208271227792971L);
        entityBuilder.property("timestamp", 6).id(17, 1417894173251318744L);
        entityBuilder.property("toUserId", 9).id(30, 4077941829284563142L);
        entityBuilder.property("sendCount", 5).id(20, 2988724706031095649L);
        entityBuilder.property("sessionContent", 9).id(3, 5554634929247200415L);
        entityBuilder.property("sourceType", 5).id(10, 7946916583996120536L);
        entityBuilder.property("isTop", 1).id(11, 6137877248883982771L);
        entityBuilder.property("topTimestamp", 6).id(34, 2910044511585610719L);
        entityBuilder.property("messageTimestamp", 6).id(21, 2975480944398670783L);
        entityBuilder.property("userHead", 9).id(22, 109083044698580475L);
        entityBuilder.property("unReadCount", 5).id(23, 506917984542753072L);
        entityBuilder.property("mySendMessageCount", 5).id(24, 1481344170954240681L);
        entityBuilder.property("userName", 9).id(25, 1737035240437919648L);
        entityBuilder.property("userId", 9).id(27, 9104566260412394785L);
        entityBuilder.property("isUpdateMessage", 1).id(32, 3488761418625310982L);
        entityBuilder.property("isBlacklists", 1).id(33, 2832397341751432523L);
        entityBuilder.property("isDelete", 1).id(35, 7996169950210733357L);
        entityBuilder.property("nature", 5).id(38, 4830217273571092808L);
        entityBuilder.property("lastMessageId", 9).id(40, 748912170408787831L);
        entityBuilder.property("isChatClickFollowed", 1).id(41, 4014719654642221627L);
        entityBuilder.property("conversationCount", 5).id(42, 7014417856244940785L);
        entityBuilder.property("isQueriedChatLevelFlag", 1).id(44, 5503194535859567365L);
        entityBuilder.property("userStatusId", 9).id(45, 8150467956393659027L);
        entityBuilder.property("sendConversationCount", 5).id(46, 8681484775597397267L);
        entityBuilder.property("receiveConversationCount", 5).id(47, 2325759247970364140L);
        entityBuilder.entityDone();
    }
    
    private static void buildEntityFollowBean(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("FollowBean");
        entityBuilder.id(8, 5305797188858919296L).lastPropertyId(4, 5641847822543341993L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 8697463865273382040L).flags(1);
        entityBuilder.property("myUserId", 9).id(2, 748364632109492462L).flags(2048).indexId(4, 2539193477229268708L);
        entityBuilder.property("followUid", 9).id(3, 1643157724461780415L);
        entityBuilder.property("followType", 5).id(4, 5641847822543341993L);
        entityBuilder.entityDone();
    }
    
    private static void buildEntityLikeBean(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("LikeBean");
        // Here myUserId has the highest property id, 12, so it is the property that lastPropertyId
        // names. Ids 2, 5, 7 and 9 are unused.
        entityBuilder.id(7, 3669312118655628482L).lastPropertyId(12, 3354898320593373699L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 3100818166593224582L).flags(1);
        entityBuilder.property("myUserId", 9).id(12, 3354898320593373699L).flags(2048).indexId(3, 6129635204390736411L);
        entityBuilder.property("dynamicId", 9).id(3, 4677701258433626923L);
        entityBuilder.property("commentId", 9).id(4, 2707649687771811905L);
        entityBuilder.property("likeHugCount", 5).id(6, 1998758103876608308L);
        entityBuilder.property("likeOkCount", 5).id(8, 3828607527776009496L);
        entityBuilder.property("likeDefaultCount", 5).id(10, 8591553224352175120L);
        entityBuilder.property("likeType", 5).id(11, 3311524083134270702L);
        entityBuilder.entityDone();
    }
    
    private static void buildEntityMyWishGuideBean(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("MyWishGuideBean");
        // The eight properties after id match the fields that MyWishGuideBeanCursor.put writes. Id
        // 9 is unused, so isSignWish holds 10, which is the lastPropertyId mark.
        entityBuilder.id(11, 208643747797883135L).lastPropertyId(10, 9100009822023188027L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 218000630842428570L).flags(1);
        entityBuilder.property("myUserId", 9).id(2, 9185507956532334480L).flags(2048).indexId(7, 7531693672496691330L);
        entityBuilder.property("toUserId", 9).id(3, 8791960744863137563L);
        entityBuilder.property("createTime", 6).id(4, 4740322440883935432L);
        entityBuilder.property("wishId", 9).id(5, 8324255375827811362L);
        entityBuilder.property("appointmentTimestamp", 6).id(6, 2645441023467089718L);
        entityBuilder.property("wishType", 5).id(7, 5844533023107684760L);
        entityBuilder.property("isShowWishImage", 1).id(8, 9122527137865238089L);
        entityBuilder.property("isSignWish", 1).id(10, 9100009822023188027L);
        entityBuilder.entityDone();
    }
    
    private static void buildEntityScripInviteBoxBean(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ScripInviteBoxBean");
        entityBuilder.id(15, 7074210017350343231L).lastPropertyId(7, 2230772138640554313L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 1409538276293045911L).flags(1);
        entityBuilder.property("myUserId", 9).id(2, 8191412638492898744L).flags(2048).indexId(9, 8005232705841064442L);
        entityBuilder.property("userId", 9).id(3, 7999373457381461305L);
        entityBuilder.property("scripId", 9).id(4, 5645582093209802230L);
        entityBuilder.property("isDispose", 1).id(5, 1045932015158066101L);
        entityBuilder.property("typeFrom", 5).id(6, 8712661768283728767L);
        entityBuilder.property("isLoadedGuide", 1).id(7, 2230772138640554313L);
        entityBuilder.entityDone();
    }
    
    private static void buildEntityUserStatusBean(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("UserStatusBean");
        // This entity has no myUserId and no index. Its long id property is tid, while a separate
        // String property is named id. Property ids 4 and 6 are unused.
        entityBuilder.id(14, 8125635432740018932L).lastPropertyId(8, 4628642668747749016L);
        entityBuilder.flags(1);
        entityBuilder.property("tid", 6).id(1, 3336959274584666783L).flags(1);
        entityBuilder.property("id", 9).id(2, 4822041148750302666L);
        entityBuilder.property("content", 9).id(3, 3957184087631877261L);
        entityBuilder.property("url", 9).id(5, 8571756633874697623L);
        entityBuilder.property("type", 5).id(7, 401876610971034081L);
        entityBuilder.property("resId", 5).id(8, 4628642668747749016L);
        entityBuilder.entityDone();
    }
    
    private static void buildEntityWishKeepBean(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("WishKeepBean");
        // Property ids 1 to 8 are all in use, although wishKeepId with id 5 is listed before
        // userId with id 3.
        entityBuilder.id(10, 5145922665374931535L).lastPropertyId(8, 594341233804711269L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 4809937541436051664L).flags(1);
        entityBuilder.property("myUserId", 9).id(2, 7466992271157019392L).flags(2048).indexId(6, 4379457913323365388L);
        entityBuilder.property("wishKeepId", 9).id(5, 8521661775927356031L);
        entityBuilder.property("userId", 9).id(3, 1028374914843682301L);
        entityBuilder.property("keepCount", 5).id(4, 4345645305565381305L);
        entityBuilder.property("wishType", 5).id(6, 5417982889019725596L);
        entityBuilder.property("wishTime", 6).id(7, 6543362262127043245L);
        entityBuilder.property("timeFormat", 9).id(8, 594341233804711269L);
        entityBuilder.entityDone();
    }
    
    private static void buildEntityWishMessageBean(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("WishMessageBean");
        // agreeStatus with id 16 is listed before requestTimestamp with id 15. Ids 14 and 18 are
        // unused.
        entityBuilder.id(9, 6431838627617229511L).lastPropertyId(19, 6447447055785993058L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 5869899014904982239L).flags(1);
        entityBuilder.property("myUserId", 9).id(2, 5842510629048610070L).flags(2048).indexId(5, 1741232458863582272L);
        entityBuilder.property("chatUserId", 9).id(3, 5922827039674469859L);
        entityBuilder.property("head", 9).id(4, 5200742117690179852L);
        entityBuilder.property("nickName", 9).id(5, 8260013491459249987L);
        entityBuilder.property("sex", 5).id(6, 3396275319031946521L);
        entityBuilder.property("isRead", 1).id(7, 5729682655357127787L);
        entityBuilder.property("roleIdsJson", 9).id(8, 6787726641654439732L);
        entityBuilder.property("wishType", 5).id(9, 8155825339880294466L);
        entityBuilder.property("path", 9).id(10, 3231030265305624483L);
        entityBuilder.property("rType", 5).id(11, 1087246494205697627L);
        entityBuilder.property("text", 9).id(12, 3813181383761417881L);
        entityBuilder.property("duration", 5).id(13, 4515960506126625770L);
        entityBuilder.property("agreeStatus", 5).id(16, 179463806039229129L);
        entityBuilder.property("requestTimestamp", 6).id(15, 7527666146789940181L);
        entityBuilder.property("wishId", 9).id(17, 1328993154459600093L);
        entityBuilder.property("wishLeaveMessageId", 9).id(19, 6447447055785993058L);
        entityBuilder.entityDone();
    }
    
    private static void buildEntityWishNewKeepBean(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("WishNewKeepBean");
        // This entity holds both the highest entity id, 18, and the highest index id, 12, on its
        // myUserId. Adding an entity or index after it means raising the marks in getModel to
        // match.
        entityBuilder.id(18, 5306365010496698336L).lastPropertyId(4, 9146285725629264669L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 6612145379688230354L).flags(1);
        entityBuilder.property("myUserId", 9).id(2, 1736378136344297326L).flags(2048).indexId(12, 429054583310678151L);
        entityBuilder.property("wishId", 9).id(3, 6721189628666520446L);
        entityBuilder.property("keepCount", 5).id(4, 9146285725629264669L);
        entityBuilder.entityDone();
    }
    
}
