/*
 * Scheduled task that runs the inherited checkReference for a hard-coded set of other tenants, but
 * only when triggered from one of the designated runner tenants. It copies the current request
 * context, loops over every account in the environment, switches the thread context to each listed
 * account in turn, and calls checkReference there. At the end it restores the copied context. The
 * two pairs of tenant-set methods separate runner tenants from target tenants, and each pair has a
 * production list and a test list.
 */
package kd.tsc.tsrbd.business.domain.task;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.context.RequestContextCreator;
import kd.bos.db.DBRoute;
import kd.bos.db.DBType;
import kd.bos.dc.api.model.Account;
import kd.bos.dc.utils.AccountUtils;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hr.hbp.common.util.HRDBUtil;
import kd.hr.hbp.common.util.HRStringUtils;

/**
 * 此任务,在所有租户,使用一个任务进行设置(针对指定的租户)
 */
public class CustomReferenceHRSpecialTask extends CustomReferenceHRTask {

	private static final Log LOG = LogFactory.getLog(CustomReferenceHRSpecialTask.class);

	@Override
	public void execute(RequestContext requestContext, Map<String, Object> map) throws KDException {
		String tenantId = requestContext.getTenantId();
		String tenantCode = requestContext.getTenantCode();
		String accountId = requestContext.getAccountId();
		LOG.info("HRTSCustomReferenceBaseDataSpec tenantId={},tenantCode={},accountId={}", tenantId,
				tenantCode, accountId);
		//调整租户才跑此任务
		if(!getRunTasktenantIds().contains(requestContext.getTenantId()) && !getRunTasktenantIdsTest().contains(requestContext.getTenantId())){
			// The current tenant is neither a production nor a test runner, so the task does
			// nothing.
			LOG.info("HRTSCustomReferenceBaseDataSpecSkip tenantId={},tenantCode={},accountId={}", tenantId,
					tenantCode, accountId);

			return;
		}
		LOG.info("HRTSCustomReferenceBaseDataSpecStart tenantId={},tenantCode={},accountId={}", tenantId,
				tenantCode, accountId);
		// A copy is taken before the loop because createForPreheat replaces the thread's context;
		// the copy is used to skip the runner's own account and to restore it afterwards.
		RequestContext ctx = RequestContext.copy(RequestContext.get());
		List<Account> accountList = AccountUtils.getAllAccountsOfCurrentEnv();
		int index = 1;
		for (Account account : accountList) {
			// 当前租户不处理
			if (HRStringUtils.equals(ctx.getTenantId(), account.getTenantId()) && ctx.getAccountId().equals(account.getAccountId())) {
				// The runner's own tenant and account pair is never processed.
				continue;
			}
			//只处理手工指定的租户
			if(!getUnRunTasktenantIds().contains(account.getTenantId()) && !getUnRunTasktenantIdsTest().contains(account.getTenantId())){
				// Only accounts whose tenant is in one of the target lists are processed.
				continue;
			}
			// Switches the thread context to the target account, so the database type below and
			// checkReference both act on that tenant.
			RequestContextCreator.createForPreheat(account.getTenantId(), account.getAccountId());
			try {
				DBType dbType = HRDBUtil.getDBType(DBRoute.meta);
				// The tenant id is passed in both of the first two arguments.
				checkReference(account.getTenantId(), account.getTenantId(), account.getAccountId(), dbType);
				String targetTenantId = RequestContext.get().getTenantId();
				String targetAccountId = RequestContext.get().getAccountId();
				LOG.info("HRTSCustomReferenceBaseDataSpecSwitch tenantId={},tenantCode={},accountId={}", targetTenantId,
						targetTenantId, targetAccountId);
			} catch (Exception e) {
				// A failure is logged with the runner's ids rather than the target's, and the loop
				// continues with the next account.
				LOG.error("HRTSCustomReferenceBaseDataSpecError tenantId={},tenantCode={},accountId={}", tenantId,
						tenantCode, accountId, e);
			}
			// The counter starts at 1 and is incremented before logging, so the first processed
			// account logs index=2; it also increases after a failure.
			index++;
			LOG.info("HRTSCustomReferenceBaseDataSpecEnd tenantId={},tenantCode={},accountId={} index={}", account.getTenantId(),
					account.getTenantId(), account.getAccountId(), index);

		}
		//还原到当前租户
		if(HRStringUtils.isNotEmpty(ctx.getTenantId())) {
			// The context is restored only when the copy has a tenant id; otherwise the thread
			// keeps the last target's context.
			RequestContext.set(ctx);
		}
	}


	/**
	 * Target tenants, split from one comma-separated string; the set is rebuilt on every call.
	 */
	private  Set<String> getUnRunTasktenantIds() {
		String tenantIdStr = "apyq,bjyghtcs,bohi,carizon," +
                "ccecip,ccphc,cellsignal,cfmsjt,chinataiho,ckgsb,crintermodal,cxzg,czbjerp," +
                "dhlsgroup,dzcyfzjt,flcyjt,gctgct,gdxbnwl,greenwood,gst360,gxggroup,gzlq,haojiagroup," +
                "hcxc,hebwmzc,hexie,hnlcj,hnxtkg,hoimeng,hsyk,htjt,huade,hygyl,hzhj,inspire," +
                "jingjian,jinhui,jklfjt,jkyjt,jsqc,jykj," +
                "kailas,kdjygcc,kinwong,kocel," +
                "lbsgroup,msreas," +
                "nbctg,nbtsg,okki,qingmiao,qsfzdk," +
                "redsolar88,sdhx,sdtdfl,shibozhenmei,shipinfapiao2,shipinfapiaoyun,shjinjiang,sisp,sisyphefinance,soulam,success," +
                "teliwojiayun,tkjt,tongfujituan,topsrx," +
                "umdf," +
                "vega," +
                "winsway,wlhy,wterps," +
                "xjhtrq,xjykg,xqsrm," +
                "yixue24,yrib,yxcc,yzj,zhihu,zjxs,znkj,zsamt";
		return Arrays.stream(tenantIdStr.split(",")).collect(Collectors.toSet());
	}

	/**
	 * Production runner tenants; each comma-separated piece, dot included, is one entry.
	 */
	private  Set<String> getRunTasktenantIds() {
		String tenantIdStr = "51job,douban,bbox,haihua,casio,nfbx,akslx,ectsz,ankebio,jxjf,bochu,santoni,bqxc.hnlt,finova,lpftc,ywwl,lfzb";
		return Arrays.stream(tenantIdStr.split(",")).collect(Collectors.toSet());
	}

	/**
	 * Test counterpart of the target list.
	 */
	private  Set<String> getUnRunTasktenantIdsTest() {
		Set<String> set = new HashSet<>();
		set.add("patchhr");
		return set;
	}

	/**
	 * Test counterpart of the runner list.
	 */
	private  Set<String> getRunTasktenantIdsTest() {
		Set<String> set = new HashSet<>();
		set.add("tenant_patchhr.test2");
		return set;
	}



}
