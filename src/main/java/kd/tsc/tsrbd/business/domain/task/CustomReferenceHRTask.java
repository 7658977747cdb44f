/*
 * Scans entity design XML in the meta database for fields that point at designs of a fixed set of
 * apps, and logs each hit plus row counts of three HR tables. The scheduler calls execute, which
 * checks the tenant against the skip list, reads the meta database type and passes control to
 * checkReference. That method runs four dialect-specific reference queries, six shared
 * tag-presence queries and three count queries in sequence. Every reference query must yield the
 * columns fnumber, fbasedataid, refapp and refformid, which queryReference reads by label and logs
 * in chunks of five. Nothing is written back; the log lines are the only output.
 */
package kd.tsc.tsrbd.business.domain.task;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.db.DBType;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.schedule.executor.AbstractTask;
import kd.hr.hbp.common.util.HRDBUtil;

/**
 * hr 客开元数据引用组织、人员、岗位等基础数据的检查 调度任务
 *
 **/
public class CustomReferenceHRTask extends AbstractTask {

	/**
	 * Shared logger for the whole task; its info lines are the only place where found references,
	 * counts and timings appear.
	 */
	private static final Log LOG = LogFactory.getLog(CustomReferenceHRTask.class);
	/**
	 * Column labels read from each result row and also the keys of each logged map. They must
	 * match the names or aliases produced by every SQL string in this class: fnumber and
	 * fbasedataid come from the inner selects, refapp and refformid are aliases. Renaming one
	 * constant without changing every SQL string makes the JDBC getString call fail on the unknown
	 * label.
	 */
	private static final String FNUMBER = "fnumber";
	/**
	 * Holds the BaseEntityId text pulled out of a field definition in the reference queries, and
	 * the constant 'N' in the tag-presence queries.
	 */
	private static final String FBASEDATAID = "fbasedataid";
	/**
	 * Number of the app that owns the referenced design, taken from t_meta_bizapp; the
	 * tag-presence queries fill it with 'N'.
	 */
	private static final String REFAPP = "refapp";
	/**
	 * Number of the referenced entity design itself, joined back from t_meta_entitydesign by fid;
	 * 'N' in the tag-presence queries.
	 */
	private static final String REFFORMID = "refformid";

	/**
	 * 跳过检查的租户
	 */
	private static final String[] tenantIds = new String[]{
			"asimco",
			"clpcn",
			"denso",
			"ecolovo",
			"hnkghr",
			"hnscg",
			"hnysjt",
			"hpcf",
			"hzjt",
			"lzwheel",
			"shls",
			"sibuqu",
			"syhtwtk",
			"xiangyongche",
			"ydjd"
	};


	/**
	 * Entry point called by the schedule framework. The map argument is never read, so job
	 * parameters have no effect on what is scanned. A null tenant id or one matched by isSkip
	 * leads to a single skip log line and no scanning; the only database work done in that case is
	 * looking up the meta database type.
	 */
	@Override
	public void execute(RequestContext requestContext, Map<String, Object> map) throws KDException {
		// Only the tenant id drives the skip decision; tenant code and account id are carried into
		// every log line so output from different tenants and accounts can be told apart.
		String tenantId = requestContext.getTenantId();
		String tenantCode = requestContext.getTenantCode();
		String accountId = requestContext.getAccountId();
		// The meta route's database type decides which dialect of the reference queries runs. It
		// is looked up before the skip check so that both the start line and the skip line can
		// report it.
		DBType dbType = HRDBUtil.getDBType(DBRoute.meta);
		// The null check comes first so isSkip never receives null; a null tenant id ends up in
		// the skip branch.
		if (tenantId != null && !isSkip(tenantId)) {
			// Start marker; together with the End line it brackets every result and count line
			// written for this tenant during one run.
			LOG.info("HRTSCustomReferenceBaseDataStart tenantId={},tenantCode={},accountId={} dbType={}", tenantId, tenantCode, accountId, dbType);
			// Wall-clock start in milliseconds, used only to compute the cost figure of the End
			// line.
			long startTime = System.currentTimeMillis();
			checkReference(tenantId, tenantCode, accountId, dbType);
			// Elapsed time covers every query of checkReference including the three HR counts; for
			// example a start of 1000 and an end of 4200 logs 3200ms. If checkReference throws,
			// this line is not reached and no End marker appears. Start, End and Skip lines use
			// the prefix HRTSCustom, while result and count lines use HRTSCC, so a log search must
			// cover both spellings.
			LOG.info("HRTSCustomReferenceBaseDataEnd  cost time{}ms", (System.currentTimeMillis() - startTime));
		} else {
			// Skip marker, written both for tenants in the skip list and for a null tenant id,
			// with the same fields as the Start line so skipped runs can still be traced.
			LOG.info("HRTSCustomReferenceBaseDataSkip tenantId={},tenantCode={},accountId={} dbType={}", tenantId, tenantCode, accountId, dbType);
		}
	}

	/**
	 * 检查引用
	 */
	protected void checkReference(String tenantId, String tenantCode, String accountId, DBType dbType) {
		// Only PostgreSQL and MySQL are handled. For any other type neither the reference scans
		// nor the HR counts run, and execute still writes Start and End lines with nothing in
		// between.
		if (dbType == DBType.PostgreSQL) {
			// Single-select basedata fields: every BasedataField element is pulled out with xpath
			// and its BaseEntityId text becomes fbasedataid.
			queryReference(tenantId, tenantCode, accountId, dbType, getReferencePostgreSQL());

			// Multi-select fields, same query shape with MulBasedataField; xpath matches element
			// names exactly, so hits of this query and the previous one never overlap.
			queryReference(tenantId, tenantCode, accountId, dbType, getMultiReferencePostgreSQL());

			// Custom basedata fields, same shape again with the CustomBasedataField element.
			queryReference(tenantId, tenantCode, accountId, dbType, getCustomBasedataFieldPostgreSQL());

			// Item class type fields keep their target ids deeper, under ItemTypes and ItemClass,
			// so this query walks a longer path and can yield several ids for one field.
			queryReference(tenantId, tenantCode, accountId, dbType, getItemClassTypeFieldPostgreSQL());

			// The tag-presence checks use only LIKE on the stored text, so one version of each
			// query serves both dialects and this call is shared by both branches.
			queryHRControlReference(tenantId, tenantCode, accountId, dbType);

			// Row counts run last and go to a different route than the metadata queries above.
			queryHRBaseDataCount(tenantId, tenantCode, accountId);
		} else if (dbType == DBType.MySQL) {
			// The MySQL variants return the same four columns but split fdata into one row per
			// element with SUBSTRING_INDEX and a numbers table, since ExtractValue returns a
			// single string rather than one row per node.
			queryReference(tenantId, tenantCode, accountId, dbType, getReferenceMySQL());
			// Multi-select variant; the text '<MulBasedataField>' does not contain
			// '<BasedataField>', because the character before BasedataField there is 'l', so the
			// counts and splits of the two queries stay apart.
			queryReference(tenantId, tenantCode, accountId, dbType, getMultiReferenceMySQL());
			// Custom basedata variant, split on '<CustomBasedataField>' and its closing tag.
			queryReference(tenantId, tenantCode, accountId, dbType, getCustomBasedataFieldMySQL());

			// Two-stage split: first the ItemClassTypeField bodies, then the ItemClass blocks
			// inside each body.
			queryReference(tenantId, tenantCode, accountId, dbType, getItemClassTypeFieldMySQL());

			// Same dialect-neutral tag checks as in the PostgreSQL branch, run in the same
			// position so the log order of both databases matches.
			queryHRControlReference(tenantId, tenantCode, accountId, dbType);

			// Same three row counts as in the PostgreSQL branch, again as the final step.
			queryHRBaseDataCount(tenantId, tenantCode, accountId);
		}
	}

	/**
	 * Runs six queries that only detect whether a design's XML text contains a given field tag.
	 * Each returns the design number with the other three columns set to 'N', so each logged item
	 * names a design, not a referenced entity. The queries are independent; their order only
	 * decides the order of the log lines, but an exception in one stops the ones after it.
	 */
	private void queryHRControlReference(String tenantId, String tenantCode, String accountId, DBType dbType) {
		// Designs containing a PersonField element. The pattern '%<PersonField>%' does not match
		// '<MulPersonField>', since there the character before PersonField is 'l' rather than '<'.
		queryReference(tenantId, tenantCode, accountId, dbType, getPersonFieldCommonSQL());

		// Designs containing MulPersonField; a design holding both single and multi person fields
		// appears in the results of both queries.
		queryReference(tenantId, tenantCode, accountId, dbType, getMulPersonFieldCommonSQL());

		// Designs containing QueryField; as above, '<QueryField>' is not matched by
		// '<MulQueryField>'.
		queryReference(tenantId, tenantCode, accountId, dbType, getQueryFieldCommonSQL());

		// Designs containing MulQueryField.
		queryReference(tenantId, tenantCode, accountId, dbType, getMulQueryFieldCommonSQL());

		// Designs containing HisModelBasedataField. The BasedataField text inside this tag is not
		// preceded by '<', so neither the xpath nor the tag counting of the reference queries
		// treats it as a BasedataField; such designs show up only here.
		queryReference(tenantId, tenantCode, accountId, dbType, getHisModelBasedataFieldCommonSQL());

		// Designs containing MulHisModelBasedataField, the last of the six checks.
		queryReference(tenantId, tenantCode, accountId, dbType, getMulHisModelBasedataFieldCommonSQL());
	}

	/**
	 * 检查是否跳过
	 *
	 * @return 是否跳过
	 */
	protected boolean isSkip(String tenantId) {
		// Starts as not skipped; a single match in tenantIds flips it. The method is protected, so
		// a subclass can replace the skip rule.
		boolean skip = false;
		// Linear scan over the short fixed array, stopping at the first match.
		for (String tenant : tenantIds) {
			// The comparison ignores case, so 'ABC' and 'abc' are treated alike. equalsIgnoreCase
			// returns false for a null argument, so isSkip(null) would return false.
			if (tenant.equalsIgnoreCase(tenantId)) {
				skip = true;
				break;
			}
		}
		// true makes execute log the skip line and run no queries at all.
		return skip;
	}

	/**
	 * 查询引用的基础数据
	 */
	private void queryReference(String tenantId, String tenantCode, String accountId, DBType dbType, String sql) {
		// Runs the SQL on the meta route and collects every row into memory before anything is
		// logged, so the whole hit list of one query is held at once.
		List<Map<String, String>> result = DB.query(DBRoute.meta, sql, resultSet -> {
			// Capacity 128 only sizes the first backing array; more rows simply make the list
			// grow.
			List<Map<String, String>> resultList = new ArrayList<>(128);
			while (resultSet.next()) {
				// A fresh map per row with the four labelled values; expected size 8 leaves room
				// above the four entries so the map never resizes.
				Map<String, String> item = Maps.newHashMapWithExpectedSize(8);
				// Values are read by label, not by position, so column order in the SQL does not
				// matter but the names do. A SQL NULL becomes a null value in the map.
				item.put(FNUMBER, resultSet.getString(FNUMBER));
				item.put(FBASEDATAID, resultSet.getString(FBASEDATAID));
				item.put(REFAPP, resultSet.getString(REFAPP));
				item.put(REFFORMID, resultSet.getString(REFFORMID));
				// Rows keep the order in which the database returns them; none of the queries has
				// ORDER BY, so the order of logged items can change between runs.
				resultList.add(item);
			}
			return resultList;
		});
		// Nothing is logged when a query finds no rows; the result of DB.query is also checked for
		// null first.
		if (result != null && !result.isEmpty()) {
			// Five rows per log line keep each line short. For example 12 hits give three lines
			// holding 5, 5 and 2 items.
			int partitionSize = 5;
			// The chunks are views into result, which is not changed afterwards, so they stay
			// valid while they are logged.
			List<List<Map<String, String>>> partitionList = partition(result, partitionSize);
			// For a non-empty result, partition returns at least one chunk and every chunk holds
			// at least one row, so this check and the inner one both pass.
			if (partitionList != null && !partitionList.isEmpty()) {
				for (List<Map<String, String>> partition : partitionList) {
					if (partition != null && !partition.isEmpty()) {
						// Each chunk is serialized with fastjson into a JSON array of maps keyed
						// fnumber, fbasedataid, refapp and refformid, preceded by the tenant
						// fields so every line stands on its own.
						LOG.info("HRTSCCustomReferenceBaseDataResult tenantId={},tenantCode={},AccountId={},referenceData={}", tenantId, tenantCode, accountId, JSON.toJSONString(partition));
					}
				}
			}
		}
	}

	/**
	 * 集合拆分为集合子集
	 */
	public static List<List<Map<String, String>>> partition(List<Map<String, String>> sourceList, int partitionSize) {
		// Builds a new outer list on each call; with an empty source the loop body never runs and
		// the empty list is returned.
		List<List<Map<String, String>>> partitions = new ArrayList<>(128);
		// partitionSize must be positive: with 0, i never advances and the loop never ends.
		// sourceList must not be null, since size() is called on it.
		for (int i = 0; i < sourceList.size(); i += partitionSize) {
			// Clamps the last chunk's end to the list size; for 12 items and size 5, i = 10 gives
			// end = min(15, 12) = 12.
			int end = Math.min(i + partitionSize, sourceList.size());
			// subList returns a view backed by sourceList, not a copy, so a chunk reflects later
			// changes to the source and becomes unusable if the source is structurally modified.
			List<Map<String, String>> partition = sourceList.subList(i, end);
			partitions.add(partition);
		}
		// Chunks are in source order and together cover every element exactly once.
		return partitions;
	}

	/**
	 * Builds the PostgreSQL query for single-select basedata fields. fdata is cast to xml, each
	 * BasedataField element becomes its own row through xpath and unnest, and the BaseEntityId
	 * text of that element, cast to text, becomes fbasedataid. That id is joined to
	 * t_meta_entitydesign by fid for the target design number, and the target's fbizappid to
	 * t_meta_bizapp for its app number.
	 */
	private String getReferencePostgreSQL() {
		// Source designs come only from apps whose number is not in the long NOT IN list; targets
		// are kept only when their app number is in the final IN list. Because that WHERE tests a
		// column of the LEFT JOINed app, ids matching no design are dropped and the joins act as
		// inner joins. No DISTINCT is applied, so two fields of one design pointing at the same
		// target yield two identical rows. An fdata value that is not well-formed XML makes the
		// ::xml cast fail and aborts the whole query.
		return "/*dialect*/ select  b.fnumber, b.fbasedataid,app.fnumber as refapp,r.fnumber as refformid from (  select fid, fnumber, unnest(xpath('/BasedataField/BaseEntityId/text()', ffiledxml))::text as fbasedataid    from         (select fid, fnumber,unnest(xpath('//BasedataField', fdata::xml)) as ffiledxml,fdata  from t_meta_entitydesign tme where tme.fbizappid in(  select tmb.fid from t_meta_bizapp tmb where tmb.fnumber  not in ('mdl','bal','sys','tpl','pmpm','base','ctsy','basedata','sbd','hrdt','haos','pmim','sw','pmp','hcsi','ssc','wtis','cc','aiqia','wtpd','aca','msrcs','lm','occba','ocsaa','src','plat','upm','soeem','soefam','frame','ocpos','rim','epa','bascs','dbd','cm','di','tcut','scf','tala','tdcs','tstpm','mobsp','bosext','dfa','cts','iba','ide','pur','im','recru','tso','mdr','tsrsc','pec','tspr','log','faf','opm','tai','tsirm','wtom','wtp','wtdtd','dpm','tda','mem','wtss','wtte','cosmic_mob_comp','pmco','wtpm','monm','dpa','mobpur','disp','integ','devnew','ocmem','tr','privacy','modelm','devset','sysext','ocric','wkrt','zerocode','pss','pmba','pmdc','em','tsivp','botp','devp','hbjm','kas','pmpt','ocgcm','qcp','ocococ','kcc','qcas','qcpp','open','bea','chatbi','cvp','orvc','tbo','bcc','fpm','fcs','gm','mbis','pos','ladder','basfi','secm','sysbd','hcf','ococ','ocic','pbs','pca','qcsp','lcs','bgmd','eci','rpads','apay','homs','pmbs','qcqs','aicc','pmem','sim','sca','tsrbs','fbp','iscx','blink','ids','concs','ds','brm','gcm','hbss','hrptmc','pmsc','ais','rpap','bgm','tsirp','purcs','hies','cbs','cbp','daxk','dbc','hric','hrobs','unit','gai','pfcs','phm','pmts','sfc','occpic','eca','mobqc','quo','tlmgt','iscr','imbd','hrss','bid','hss','ent','om','ocdpm','pmas','qcqi','caqm','mal','secguard','rpacp','gmc','gbs','xh_customize','tbp','hrti','img','kem','bastax','cad','pom','msmob','ocdma','mds','superquery','iscb','imic','fbd','ocfcmm','pds','dataportal','devportal','dmw','occpibc','mscon','ocepfp','ricc','ocolmm','ocorvc','pmct','sctm','sm','dmo','metric_library','mspur','occbo','qing','qing_map','qing_modeler','qing_rpt','qing_workbench','fibd','dma','drm','occpc','hrdi','i18n','pbd','saa','mps','hsbp','fmm','pmpd','hjm','hraic','nocode_sys','hbp','bdm','ocrpos','bdim','ocrspm','note','snap_center','bds','fidm','rpt','mcm','ap','hrip','ccm','hsom','hbpm','itp','tam','hcdm','tcvvt','tdm','md','devgptas','aikm','epbs','mpdm','ai','edah','hrbm','hpdi','tcnfep','bcr','cff','sar','wf','barcode','hscs','hsbs','wftask','bpm','bec','ocdbd','fcc','fcm','ptmm','rdesd','tcept','oatr','tsate','scp','srm','ccmcm','customize','docc','tsrbd','invp','sitcs','scmoc','tctf','som','bei','docm','drep','pssc','sou','ten','feed','tnd','msbd','qcbd','wtbd','fatvs','iscc','msisv','scc','mobim','bdtaxr','qitc','knct','metm','eafc_collect','fr','pdm','isf','epdm','epml','mtas','portal','potl','ysq_rpaac','ysq_rpamc','cdp','conl','eafc_aruse','rpc','pa','mscommon','cim','conbs','hrcc','hdm','hssc','irew','msmpmm','pmfs','qcnp','adm','pmm','mobsm','conp','far','gptas','aqap','bes','htm','ict','soecs','exp','kdem','tra','cons','rsa','bbc','cbei','iep','fgptas','hpfs','fircm','occm','fap','hspm','invsm','conm','ictm','tcsd','tccit','talp','creditm','eba','eafc_syset','frm','ocbsoc','pms','pcm','tctrc','fsa','bgrp','emr','fea','ar','hom','placs','pmd','hrdbs','cas','vmi','sbs','soecadm','pcs','fl','idi','msplan','tcct','tpo','mon','tgptas','egf','calx','tm','wtam','wts','myir','dhc','eb','gl','bgbd','bgc','ocbmall','receipt','cal','epmc','mrp','prop','mobpm','hspp','tcret','tiit','ttc','cadm','tctb','tmbrm','soehrr','mypr','pm','itc','hstc','hcss','til','totf','puin','sche','eafc_base','hrom','ocmpc','tcvat','am','eafc_fr','dcm','ham','hlcm','iit','hsas','lc','ism','soebs','cfm','mrm','eafc_fm','bree','hrcs','occc','tlmg','psd','wtabm','wtctd','wtes','aifs','fa','hrpi','ococic','sitbp','sitbs','tcetr','tctsa','tjga','ifp','cdm','eafc_store','evp','er','fs','supm','wklw','hpb','gtcp','fca','aef','ifm','wtbs','cexp','hrkp','hrdbs','htd','hpa','okr','sucp','tssrm','tsrom','tsppm','tsrf','tsivm','tsrpm','wtda','soeeopt','soepa','bbs'))         ) as txml) as b left join t_meta_entitydesign r on b.fbasedataid = r.fid left join t_meta_bizapp app on app.fid=r.fbizappid where   app.fnumber in  ('hssc','tsirp','hrbm','hrcc','hrdbs','hrdi','hrdt','hrip','ham','hdm','hlcm','hom','hpb','hpfs','hspm','hss','htm','ptmm','bes','bree','brm','haos','hbjm','hbp','hbpm','hbss','hcf','hies','hrcs','hric','hrobs','hrpi','hrptmc','hrss','hrti','lcs','soecs','hraic','hrom','hjm','homs','epa','pbs','pmd','pss','soebs','soecadm','soeem','soefam','soehrr','hcsi','iit','itc','sitbp','sitbs','sitcs','hsom','hstc','hcdm','hcss','hpdi','hsas','hsbp','hsbs','hscs','hspp','pcs','cadm','caqm','oatr','tala','talp','tdcs','tjga','tlmg','recru','tsirm','tsivp','tso','tspr','tsrbd','tsrbs','tsrsc','tstpm','wtabm','wtam','wtbd','wtbs','wtctd','wtdtd','wtes','wtis','wtom','wtp','wtpd','wtpm','wts','wtss','wtte','hrkp','hrdbs','htd','hpa','okr','sucp','tssrm','tsrom','tsppm','tsrf','tsivm','tsrpm','wtda','soeeopt','soepa','bbs')";
	}

	/**
	 * postgresql 数据库适配
	 * 多选基础资料字段
	 */
	private String getMultiReferencePostgreSQL() {
		// Same shape as getReferencePostgreSQL with MulBasedataField in both xpath expressions.
		// The app lists are repeated literally in every SQL string of this class, so a change to
		// one list has to be copied into all of them to keep the queries consistent.
		return "/*dialect*/ select  b.fnumber, b.fbasedataid,app.fnumber as refapp,r.fnumber as refformid from ( select fid, fnumber, unnest(xpath('/MulBasedataField/BaseEntityId/text()', ffiledxml))::text as fbasedataid from (select fid, fnumber,unnest(xpath('//MulBasedataField', fdata::xml)) as ffiledxml,fdata from t_meta_entitydesign tme where tme.fbizappid in( select tmb.fid from t_meta_bizapp tmb where tmb.fnumber  not in ('mdl','bal','sys','tpl','pmpm','base','ctsy','basedata','sbd','hrdt','haos','pmim','sw','pmp','hcsi','ssc','wtis','cc','aiqia','wtpd','aca','msrcs','lm','occba','ocsaa','src','plat','upm','soeem','soefam','frame','ocpos','rim','epa','bascs','dbd','cm','di','tcut','scf','tala','tdcs','tstpm','mobsp','bosext','dfa','cts','iba','ide','pur','im','recru','tso','mdr','tsrsc','pec','tspr','log','faf','opm','tai','tsirm','wtom','wtp','wtdtd','dpm','tda','mem','wtss','wtte','cosmic_mob_comp','pmco','wtpm','monm','dpa','mobpur','disp','integ','devnew','ocmem','tr','privacy','modelm','devset','sysext','ocric','wkrt','zerocode','pss','pmba','pmdc','em','tsivp','botp','devp','hbjm','kas','pmpt','ocgcm','qcp','ocococ','kcc','qcas','qcpp','open','bea','chatbi','cvp','orvc','tbo','bcc','fpm','fcs','gm','mbis','pos','ladder','basfi','secm','sysbd','hcf','ococ','ocic','pbs','pca','qcsp','lcs','bgmd','eci','rpads','apay','homs','pmbs','qcqs','aicc','pmem','sim','sca','tsrbs','fbp','iscx','blink','ids','concs','ds','brm','gcm','hbss','hrptmc','pmsc','ais','rpap','bgm','tsirp','purcs','hies','cbs','cbp','daxk','dbc','hric','hrobs','unit','gai','pfcs','phm','pmts','sfc','occpic','eca','mobqc','quo','tlmgt','iscr','imbd','hrss','bid','hss','ent','om','ocdpm','pmas','qcqi','caqm','mal','secguard','rpacp','gmc','gbs','xh_customize','tbp','hrti','img','kem','bastax','cad','pom','msmob','ocdma','mds','superquery','iscb','imic','fbd','ocfcmm','pds','dataportal','devportal','dmw','occpibc','mscon','ocepfp','ricc','ocolmm','ocorvc','pmct','sctm','sm','dmo','metric_library','mspur','occbo','qing','qing_map','qing_modeler','qing_rpt','qing_workbench','fibd','dma','drm','occpc','hrdi','i18n','pbd','saa','mps','hsbp','fmm','pmpd','hjm','hraic','nocode_sys','hbp','bdm','ocrpos','bdim','ocrspm','note','snap_center','bds','fidm','rpt','mcm','ap','hrip','ccm','hsom','hbpm','itp','tam','hcdm','tcvvt','tdm','md','devgptas','aikm','epbs','mpdm','ai','edah','hrbm','hpdi','tcnfep','bcr','cff','sar','wf','barcode','hscs','hsbs','wftask','bpm','bec','ocdbd','fcc','fcm','ptmm','rdesd','tcept','oatr','tsate','scp','srm','ccmcm','customize','docc','tsrbd','invp','sitcs','scmoc','tctf','som','bei','docm','drep','pssc','sou','ten','feed','tnd','msbd','qcbd','wtbd','fatvs','iscc','msisv','scc','mobim','bdtaxr','qitc','knct','metm','eafc_collect','fr','pdm','isf','epdm','epml','mtas','portal','potl','ysq_rpaac','ysq_rpamc','cdp','conl','eafc_aruse','rpc','pa','mscommon','cim','conbs','hrcc','hdm','hssc','irew','msmpmm','pmfs','qcnp','adm','pmm','mobsm','conp','far','gptas','aqap','bes','htm','ict','soecs','exp','kdem','tra','cons','rsa','bbc','cbei','iep','fgptas','hpfs','fircm','occm','fap','hspm','invsm','conm','ictm','tcsd','tccit','talp','creditm','eba','eafc_syset','frm','ocbsoc','pms','pcm','tctrc','fsa','bgrp','emr','fea','ar','hom','placs','pmd','hrdbs','cas','vmi','sbs','soecadm','pcs','fl','idi','msplan','tcct','tpo','mon','tgptas','egf','calx','tm','wtam','wts','myir','dhc','eb','gl','bgbd','bgc','ocbmall','receipt','cal','epmc','mrp','prop','mobpm','hspp','tcret','tiit','ttc','cadm','tctb','tmbrm','soehrr','mypr','pm','itc','hstc','hcss','til','totf','puin','sche','eafc_base','hrom','ocmpc','tcvat','am','eafc_fr','dcm','ham','hlcm','iit','hsas','lc','ism','soebs','cfm','mrm','eafc_fm','bree','hrcs','occc','tlmg','psd','wtabm','wtctd','wtes','aifs','fa','hrpi','ococic','sitbp','sitbs','tcetr','tctsa','tjga','ifp','cdm','eafc_store','evp','er','fs','supm','wklw','hpb','gtcp','fca','aef','ifm','wtbs','cexp','hrkp','hrdbs','htd','hpa','okr','sucp','tssrm','tsrom','tsppm','tsrf','tsivm','tsrpm','wtda','soeeopt','soepa','bbs')) ) as txml) as b left join t_meta_entitydesign r on b.fbasedataid = r.fid left join t_meta_bizapp app on app.fid=r.fbizappid where   app.fnumber in  ('hssc','tsirp','hrbm','hrcc','hrdbs','hrdi','hrdt','hrip','ham','hdm','hlcm','hom','hpb','hpfs','hspm','hss','htm','ptmm','bes','bree','brm','haos','hbjm','hbp','hbpm','hbss','hcf','hies','hrcs','hric','hrobs','hrpi','hrptmc','hrss','hrti','lcs','soecs','hraic','hrom','hjm','homs','epa','pbs','pmd','pss','soebs','soecadm','soeem','soefam','soehrr','hcsi','iit','itc','sitbp','sitbs','sitcs','hsom','hstc','hcdm','hcss','hpdi','hsas','hsbp','hsbs','hscs','hspp','pcs','cadm','caqm','oatr','tala','talp','tdcs','tjga','tlmg','recru','tsirm','tsivp','tso','tspr','tsrbd','tsrbs','tsrsc','tstpm','wtabm','wtam','wtbd','wtbs','wtctd','wtdtd','wtes','wtis','wtom','wtp','wtpd','wtpm','wts','wtss','wtte','hrkp','hrdbs','htd','hpa','okr','sucp','tssrm','tsrom','tsppm','tsrf','tsivm','tsrpm','wtda','soeeopt','soepa','bbs')";
	}

	/**
	 * 自定义基础资料字段
	 */
	private String getCustomBasedataFieldPostgreSQL() {
		// Same shape with CustomBasedataField. The inner '//CustomBasedataField' finds the element
		// at any depth; the outer path is then evaluated with the matched element as root, which
		// is why it starts with /CustomBasedataField.
		return "/*dialect*/ select  b.fnumber, b.fbasedataid,app.fnumber as refapp,r.fnumber as refformid from (  select fid, fnumber, unnest(xpath('/CustomBasedataField/BaseEntityId/text()', ffiledxml))::text as fbasedataid    from         (select fid, fnumber,unnest(xpath('//CustomBasedataField', fdata::xml)) as ffiledxml,fdata  from t_meta_entitydesign tme where tme.fbizappid in(  select tmb.fid from t_meta_bizapp tmb where tmb.fnumber  not in ('mdl','bal','sys','tpl','pmpm','base','ctsy','basedata','sbd','hrdt','haos','pmim','sw','pmp','hcsi','ssc','wtis','cc','aiqia','wtpd','aca','msrcs','lm','occba','ocsaa','src','plat','upm','soeem','soefam','frame','ocpos','rim','epa','bascs','dbd','cm','di','tcut','scf','tala','tdcs','tstpm','mobsp','bosext','dfa','cts','iba','ide','pur','im','recru','tso','mdr','tsrsc','pec','tspr','log','faf','opm','tai','tsirm','wtom','wtp','wtdtd','dpm','tda','mem','wtss','wtte','cosmic_mob_comp','pmco','wtpm','monm','dpa','mobpur','disp','integ','devnew','ocmem','tr','privacy','modelm','devset','sysext','ocric','wkrt','zerocode','pss','pmba','pmdc','em','tsivp','botp','devp','hbjm','kas','pmpt','ocgcm','qcp','ocococ','kcc','qcas','qcpp','open','bea','chatbi','cvp','orvc','tbo','bcc','fpm','fcs','gm','mbis','pos','ladder','basfi','secm','sysbd','hcf','ococ','ocic','pbs','pca','qcsp','lcs','bgmd','eci','rpads','apay','homs','pmbs','qcqs','aicc','pmem','sim','sca','tsrbs','fbp','iscx','blink','ids','concs','ds','brm','gcm','hbss','hrptmc','pmsc','ais','rpap','bgm','tsirp','purcs','hies','cbs','cbp','daxk','dbc','hric','hrobs','unit','gai','pfcs','phm','pmts','sfc','occpic','eca','mobqc','quo','tlmgt','iscr','imbd','hrss','bid','hss','ent','om','ocdpm','pmas','qcqi','caqm','mal','secguard','rpacp','gmc','gbs','xh_customize','tbp','hrti','img','kem','bastax','cad','pom','msmob','ocdma','mds','superquery','iscb','imic','fbd','ocfcmm','pds','dataportal','devportal','dmw','occpibc','mscon','ocepfp','ricc','ocolmm','ocorvc','pmct','sctm','sm','dmo','metric_library','mspur','occbo','qing','qing_map','qing_modeler','qing_rpt','qing_workbench','fibd','dma','drm','occpc','hrdi','i18n','pbd','saa','mps','hsbp','fmm','pmpd','hjm','hraic','nocode_sys','hbp','bdm','ocrpos','bdim','ocrspm','note','snap_center','bds','fidm','rpt','mcm','ap','hrip','ccm','hsom','hbpm','itp','tam','hcdm','tcvvt','tdm','md','devgptas','aikm','epbs','mpdm','ai','edah','hrbm','hpdi','tcnfep','bcr','cff','sar','wf','barcode','hscs','hsbs','wftask','bpm','bec','ocdbd','fcc','fcm','ptmm','rdesd','tcept','oatr','tsate','scp','srm','ccmcm','customize','docc','tsrbd','invp','sitcs','scmoc','tctf','som','bei','docm','drep','pssc','sou','ten','feed','tnd','msbd','qcbd','wtbd','fatvs','iscc','msisv','scc','mobim','bdtaxr','qitc','knct','metm','eafc_collect','fr','pdm','isf','epdm','epml','mtas','portal','potl','ysq_rpaac','ysq_rpamc','cdp','conl','eafc_aruse','rpc','pa','mscommon','cim','conbs','hrcc','hdm','hssc','irew','msmpmm','pmfs','qcnp','adm','pmm','mobsm','conp','far','gptas','aqap','bes','htm','ict','soecs','exp','kdem','tra','cons','rsa','bbc','cbei','iep','fgptas','hpfs','fircm','occm','fap','hspm','invsm','conm','ictm','tcsd','tccit','talp','creditm','eba','eafc_syset','frm','ocbsoc','pms','pcm','tctrc','fsa','bgrp','emr','fea','ar','hom','placs','pmd','hrdbs','cas','vmi','sbs','soecadm','pcs','fl','idi','msplan','tcct','tpo','mon','tgptas','egf','calx','tm','wtam','wts','myir','dhc','eb','gl','bgbd','bgc','ocbmall','receipt','cal','epmc','mrp','prop','mobpm','hspp','tcret','tiit','ttc','cadm','tctb','tmbrm','soehrr','mypr','pm','itc','hstc','hcss','til','totf','puin','sche','eafc_base','hrom','ocmpc','tcvat','am','eafc_fr','dcm','ham','hlcm','iit','hsas','lc','ism','soebs','cfm','mrm','eafc_fm','bree','hrcs','occc','tlmg','psd','wtabm','wtctd','wtes','aifs','fa','hrpi','ococic','sitbp','sitbs','tcetr','tctsa','tjga','ifp','cdm','eafc_store','evp','er','fs','supm','wklw','hpb','gtcp','fca','aef','ifm','wtbs','cexp','hrkp','hrdbs','htd','hpa','okr','sucp','tssrm','tsrom','tsppm','tsrf','tsivm','tsrpm','wtda','soeeopt','soepa','bbs'))         ) as txml) as b left join t_meta_entitydesign r on b.fbasedataid = r.fid left join t_meta_bizapp app on app.fid=r.fbizappid where   app.fnumber in  ('hssc','tsirp','hrbm','hrcc','hrdbs','hrdi','hrdt','hrip','ham','hdm','hlcm','hom','hpb','hpfs','hspm','hss','htm','ptmm','bes','bree','brm','haos','hbjm','hbp','hbpm','hbss','hcf','hies','hrcs','hric','hrobs','hrpi','hrptmc','hrss','hrti','lcs','soecs','hraic','hrom','hjm','homs','epa','pbs','pmd','pss','soebs','soecadm','soeem','soefam','soehrr','hcsi','iit','itc','sitbp','sitbs','sitcs','hsom','hstc','hcdm','hcss','hpdi','hsas','hsbp','hsbs','hscs','hspp','pcs','cadm','caqm','oatr','tala','talp','tdcs','tjga','tlmg','recru','tsirm','tsivp','tso','tspr','tsrbd','tsrbs','tsrsc','tstpm','wtabm','wtam','wtbd','wtbs','wtctd','wtdtd','wtes','wtis','wtom','wtp','wtpd','wtpm','wts','wtss','wtte','hrkp','hrdbs','htd','hpa','okr','sucp','tssrm','tsrom','tsppm','tsrf','tsivm','tsrpm','wtda','soeeopt','soepa','bbs')";
	}

	/**
	 * ItemClassTypeField 字段
	 */
	private String getItemClassTypeFieldPostgreSQL() {
		// The outer xpath walks ItemTypes/ItemClass/BaseEntityId under each field, so a field with
		// three ItemClass entries yields three rows with three ids. The inner alias is
		// itemfieldxml instead of ffiledxml; only the four outer columns are read in Java, so
		// inner aliases can be renamed freely.
		return "/*dialect*/ " +
				"SELECT     b.fnumber,     b.fbasedataid,    app.fnumber as refapp,    r.fnumber as refformid " +
				"FROM (    " +
				"SELECT         fid,         fnumber,         unnest(xpath('/ItemClassTypeField/ItemTypes/ItemClass/BaseEntityId/text()', itemfieldxml))::text as fbasedataid    " +
				"FROM (        " +
				"SELECT             fid,             fnumber,            unnest(xpath('//ItemClassTypeField', fdata::xml)) as itemfieldxml        " +
				"FROM t_meta_entitydesign tme         " +
				"WHERE tme.fbizappid IN (            " +
				"SELECT tmb.fid             " +
				"FROM t_meta_bizapp tmb             " +
				"WHERE tmb.fnumber NOT IN ('mdl','bal','sys','tpl','pmpm','base','ctsy','basedata','sbd','hrdt','haos','pmim','sw','pmp','hcsi','ssc','wtis','cc','aiqia','wtpd','aca','msrcs','lm','occba','ocsaa','src','plat','upm','soeem','soefam','frame','ocpos','rim','epa','bascs','dbd','cm','di','tcut','scf','tala','tdcs','tstpm','mobsp','bosext','dfa','cts','iba','ide','pur','im','recru','tso','mdr','tsrsc','pec','tspr','log','faf','opm','tai','tsirm','wtom','wtp','wtdtd','dpm','tda','mem','wtss','wtte','cosmic_mob_comp','pmco','wtpm','monm','dpa','mobpur','disp','integ','devnew','ocmem','tr','privacy','modelm','devset','sysext','ocric','wkrt','zerocode','pss','pmba','pmdc','em','tsivp','botp','devp','hbjm','kas','pmpt','ocgcm','qcp','ocococ','kcc','qcas','qcpp','open','bea','chatbi','cvp','orvc','tbo','bcc','fpm','fcs','gm','mbis','pos','ladder','basfi','secm','sysbd','hcf','ococ','ocic','pbs','pca','qcsp','lcs','bgmd','eci','rpads','apay','homs','pmbs','qcqs','aicc','pmem','sim','sca','tsrbs','fbp','iscx','blink','ids','concs','ds','brm','gcm','hbss','hrptmc','pmsc','ais','rpap','bgm','tsirp','purcs','hies','cbs','cbp','daxk','dbc','hric','hrobs','unit','gai','pfcs','phm','pmts','sfc','occpic','eca','mobqc','quo','tlmgt','iscr','imbd','hrss','bid','hss','ent','om','ocdpm','pmas','qcqi','caqm','mal','secguard','rpacp','gmc','gbs','xh_customize','tbp','hrti','img','kem','bastax','cad','pom','msmob','ocdma','mds','superquery','iscb','imic','fbd','ocfcmm','pds','dataportal','devportal','dmw','occpibc','mscon','ocepfp','ricc','ocolmm','ocorvc','pmct','sctm','sm','dmo','metric_library','mspur','occbo','qing','qing_map','qing_modeler','qing_rpt','qing_workbench','fibd','dma','drm','occpc','hrdi','i18n','pbd','saa','mps','hsbp','fmm','pmpd','hjm','hraic','nocode_sys','hbp','bdm','ocrpos','bdim','ocrspm','note','snap_center','bds','fidm','rpt','mcm','ap','hrip','ccm','hsom','hbpm','itp','tam','hcdm','tcvvt','tdm','md','devgptas','aikm','epbs','mpdm','ai','edah','hrbm','hpdi','tcnfep','bcr','cff','sar','wf','barcode','hscs','hsbs','wftask','bpm','bec','ocdbd','fcc','fcm','ptmm','rdesd','tcept','oatr','tsate','scp','srm','ccmcm','customize','docc','tsrbd','invp','sitcs','scmoc','tctf','som','bei','docm','drep','pssc','sou','ten','feed','tnd','msbd','qcbd','wtbd','fatvs','iscc','msisv','scc','mobim','bdtaxr','qitc','knct','metm','eafc_collect','fr','pdm','isf','epdm','epml','mtas','portal','potl','ysq_rpaac','ysq_rpamc','cdp','conl','eafc_aruse','rpc','pa','mscommon','cim','conbs','hrcc','hdm','hssc','irew','msmpmm','pmfs','qcnp','adm','pmm','mobsm','conp','far','gptas','aqap','bes','htm','ict','soecs','exp','kdem','tra','cons','rsa','bbc','cbei','iep','fgptas','hpfs','fircm','occm','fap','hspm','invsm','conm','ictm','tcsd','tccit','talp','creditm','eba','eafc_syset','frm','ocbsoc','pms','pcm','tctrc','fsa','bgrp','emr','fea','ar','hom','placs','pmd','hrdbs','cas','vmi','sbs','soecadm','pcs','fl','idi','msplan','tcct','tpo','mon','tgptas','egf','calx','tm','wtam','wts','myir','dhc','eb','gl','bgbd','bgc','ocbmall','receipt','cal','epmc','mrp','prop','mobpm','hspp','tcret','tiit','ttc','cadm','tctb','tmbrm','soehrr','mypr','pm','itc','hstc','hcss','til','totf','puin','sche','eafc_base','hrom','ocmpc','tcvat','am','eafc_fr','dcm','ham','hlcm','iit','hsas','lc','ism','soebs','cfm','mrm','eafc_fm','bree','hrcs','occc','tlmg','psd','wtabm','wtctd','wtes','aifs','fa','hrpi','ococic','sitbp','sitbs','tcetr','tctsa','tjga','ifp','cdm','eafc_store','evp','er','fs','supm','wklw','hpb','gtcp','fca','aef','ifm','wtbs','cexp','hrkp','hrdbs','htd','hpa','okr','sucp','tssrm','tsrom','tsppm','tsrf','tsivm','tsrpm','wtda','soeeopt','soepa','bbs')        )" +
				"    ) as txml) as b " +
				"LEFT JOIN t_meta_entitydesign r ON b.fbasedataid = r.fid " +
				"LEFT JOIN t_meta_bizapp app ON app.fid = r.fbizappid " +
				"WHERE app.fnumber IN ('hssc','tsirp','hrbm','hrcc','hrdbs','hrdi','hrdt','hrip','ham','hdm','hlcm','hom','hpb','hpfs','hspm','hss','htm','ptmm','bes','bree','brm','haos','hbjm','hbp','hbpm','hbss','hcf','hies','hrcs','hric','hrobs','hrpi','hrptmc','hrss','hrti','lcs','soecs','hraic','hrom','hjm','homs','epa','pbs','pmd','pss','soebs','soecadm','soeem','soefam','soehrr','hcsi','iit','itc','sitbp','sitbs','sitcs','hsom','hstc','hcdm','hcss','hpdi','hsas','hsbp','hsbs','hscs','hspp','pcs','cadm','caqm','oatr','tala','talp','tdcs','tjga','tlmg','recru','tsirm','tsivp','tso','tspr','tsrbd','tsrbs','tsrsc','tstpm','wtabm','wtam','wtbd','wtbs','wtctd','wtdtd','wtes','wtis','wtom','wtp','wtpd','wtpm','wts','wtss','wtte','hrkp','hrdbs','htd','hpa','okr','sucp','tssrm','tsrom','tsppm','tsrf','tsivm','tsrpm','wtda','soeeopt','soepa','bbs')";
	}

	/**
	 * Builds the MySQL query for single-select basedata fields. A derived table of the numbers 1
	 * to 100 joins each design once per BasedataField occurrence, SUBSTRING_INDEX cuts out the
	 * body of the n-th element, and ExtractValue reads BaseEntityId from that fragment. The LIKE
	 * on '%<BasedataField>%' drops designs without the tag before the numbers join multiplies
	 * rows. Source and target app filters match the PostgreSQL version.
	 */
	private String getReferenceMySQL() {
		// Occurrences = (LENGTH(fdata) - LENGTH(fdata with '<BasedataField>' removed)) /
		// LENGTH('<BasedataField>'). With three occurrences of the 15-character tag, 45 characters
		// go, 45 / 15 = 3, so n = 1, 2, 3 join. For n = 2 the inner SUBSTRING_INDEX keeps
		// everything before the second '</BasedataField>', and the outer one with -1 keeps what
		// follows the last '<BasedataField>' in it, the second element's body. Only the exact text
		// '<BasedataField>' is counted and split on, and occurrences past the hundredth are not
		// read.
		return "/*dialect*/ " +
				"SELECT     b.fnumber,     b.fbasedataid,    app.fnumber as refapp,    r.fnumber as refformid " +
				"FROM (    " +
				"SELECT         fid,         fnumber,        " +
				"ExtractValue(ffiledxml, '//BaseEntityId') as fbasedataid    " +
				"FROM ( " +
				"          SELECT     tme.fid,     tme.fnumber,    " +
				"TRIM(        " +
				"SUBSTRING_INDEX(            " +
				"SUBSTRING_INDEX(tme.fdata, '</BasedataField>', numbers.n),            " +
				"'<BasedataField>',            " +
				"-1        " +
				")    " +
				") as ffiledxml " +
				"FROM t_meta_entitydesign tme " +
				"JOIN (    " +
				"SELECT 1 n UNION SELECT 2 UNION SELECT 3 UNION SELECT 4 UNION SELECT 5 UNION SELECT 6 UNION SELECT 7 UNION SELECT 8 UNION SELECT 9 UNION SELECT 10    " +
				"UNION SELECT 11 UNION SELECT 12 UNION SELECT 13 UNION SELECT 14 UNION SELECT 15 UNION SELECT 16 UNION SELECT 17 UNION SELECT 18 UNION SELECT 19 UNION SELECT 20    " +
				"UNION SELECT 21 UNION SELECT 22 UNION SELECT 23 UNION SELECT 24 UNION SELECT 25 UNION SELECT 26 UNION SELECT 27 UNION SELECT 28 UNION SELECT 29 UNION SELECT 30    " +
				"UNION SELECT 31 UNION SELECT 32 UNION SELECT 33 UNION SELECT 34 UNION SELECT 35 UNION SELECT 36 UNION SELECT 37 UNION SELECT 38 UNION SELECT 39 UNION SELECT 40    " +
				"UNION SELECT 41 UNION SELECT 42 UNION SELECT 43 UNION SELECT 44 UNION SELECT 45 UNION SELECT 46 UNION SELECT 47 UNION SELECT 48 UNION SELECT 49 UNION SELECT 50    " +
				"UNION SELECT 51 UNION SELECT 52 UNION SELECT 53 UNION SELECT 54 UNION SELECT 55 UNION SELECT 56 UNION SELECT 57 UNION SELECT 58 UNION SELECT 59 UNION SELECT 60    " +
				"UNION SELECT 61 UNION SELECT 62 UNION SELECT 63 UNION SELECT 64 UNION SELECT 65 UNION SELECT 66 UNION SELECT 67 UNION SELECT 68 UNION SELECT 69 UNION SELECT 70    " +
				"UNION SELECT 71 UNION SELECT 72 UNION SELECT 73 UNION SELECT 74 UNION SELECT 75 UNION SELECT 76 UNION SELECT 77 UNION SELECT 78 UNION SELECT 79 UNION SELECT 80    " +
				"UNION SELECT 81 UNION SELECT 82 UNION SELECT 83 UNION SELECT 84 UNION SELECT 85 UNION SELECT 86 UNION SELECT 87 UNION SELECT 88 UNION SELECT 89 UNION SELECT 90    " +
				"UNION SELECT 91 UNION SELECT 92 UNION SELECT 93 UNION SELECT 94 UNION SELECT 95 UNION SELECT 96 UNION SELECT 97 UNION SELECT 98 UNION SELECT 99 UNION SELECT 100" +
				") numbers " +
				"ON (LENGTH(tme.fdata) - LENGTH(REPLACE(tme.fdata, '<BasedataField>', '')))             / LENGTH('<BasedataField>') >= numbers.n " +
				"WHERE tme.fbizappid IN (    " +
				"SELECT tmb.fid     FROM t_meta_bizapp tmb     " +
				"WHERE tmb.fnumber NOT IN ('mdl','bal','sys','tpl','pmpm','base','ctsy','basedata','sbd','hrdt','haos','pmim','sw','pmp','hcsi','ssc','wtis','cc','aiqia','wtpd','aca','msrcs','lm','occba','ocsaa','src','plat','upm','soeem','soefam','frame','ocpos','rim','epa','bascs','dbd','cm','di','tcut','scf','tala','tdcs','tstpm','mobsp','bosext','dfa','cts','iba','ide','pur','im','recru','tso','mdr','tsrsc','pec','tspr','log','faf','opm','tai','tsirm','wtom','wtp','wtdtd','dpm','tda','mem','wtss','wtte','cosmic_mob_comp','pmco','wtpm','monm','dpa','mobpur','disp','integ','devnew','ocmem','tr','privacy','modelm','devset','sysext','ocric','wkrt','zerocode','pss','pmba','pmdc','em','tsivp','botp','devp','hbjm','kas','pmpt','ocgcm','qcp','ocococ','kcc','qcas','qcpp','open','bea','chatbi','cvp','orvc','tbo','bcc','fpm','fcs','gm','mbis','pos','ladder','basfi','secm','sysbd','hcf','ococ','ocic','pbs','pca','qcsp','lcs','bgmd','eci','rpads','apay','homs','pmbs','qcqs','aicc','pmem','sim','sca','tsrbs','fbp','iscx','blink','ids','concs','ds','brm','gcm','hbss','hrptmc','pmsc','ais','rpap','bgm','tsirp','purcs','hies','cbs','cbp','daxk','dbc','hric','hrobs','unit','gai','pfcs','phm','pmts','sfc','occpic','eca','mobqc','quo','tlmgt','iscr','imbd','hrss','bid','hss','ent','om','ocdpm','pmas','qcqi','caqm','mal','secguard','rpacp','gmc','gbs','xh_customize','tbp','hrti','img','kem','bastax','cad','pom','msmob','ocdma','mds','superquery','iscb','imic','fbd','ocfcmm','pds','dataportal','devportal','dmw','occpibc','mscon','ocepfp','ricc','ocolmm','ocorvc','pmct','sctm','sm','dmo','metric_library','mspur','occbo','qing','qing_map','qing_modeler','qing_rpt','qing_workbench','fibd','dma','drm','occpc','hrdi','i18n','pbd','saa','mps','hsbp','fmm','pmpd','hjm','hraic','nocode_sys','hbp','bdm','ocrpos','bdim','ocrspm','note','snap_center','bds','fidm','rpt','mcm','ap','hrip','ccm','hsom','hbpm','itp','tam','hcdm','tcvvt','tdm','md','devgptas','aikm','epbs','mpdm','ai','edah','hrbm','hpdi','tcnfep','bcr','cff','sar','wf','barcode','hscs','hsbs','wftask','bpm','bec','ocdbd','fcc','fcm','ptmm','rdesd','tcept','oatr','tsate','scp','srm','ccmcm','customize','docc','tsrbd','invp','sitcs','scmoc','tctf','som','bei','docm','drep','pssc','sou','ten','feed','tnd','msbd','qcbd','wtbd','fatvs','iscc','msisv','scc','mobim','bdtaxr','qitc','knct','metm','eafc_collect','fr','pdm','isf','epdm','epml','mtas','portal','potl','ysq_rpaac','ysq_rpamc','cdp','conl','eafc_aruse','rpc','pa','mscommon','cim','conbs','hrcc','hdm','hssc','irew','msmpmm','pmfs','qcnp','adm','pmm','mobsm','conp','far','gptas','aqap','bes','htm','ict','soecs','exp','kdem','tra','cons','rsa','bbc','cbei','iep','fgptas','hpfs','fircm','occm','fap','hspm','invsm','conm','ictm','tcsd','tccit','talp','creditm','eba','eafc_syset','frm','ocbsoc','pms','pcm','tctrc','fsa','bgrp','emr','fea','ar','hom','placs','pmd','hrdbs','cas','vmi','sbs','soecadm','pcs','fl','idi','msplan','tcct','tpo','mon','tgptas','egf','calx','tm','wtam','wts','myir','dhc','eb','gl','bgbd','bgc','ocbmall','receipt','cal','epmc','mrp','prop','mobpm','hspp','tcret','tiit','ttc','cadm','tctb','tmbrm','soehrr','mypr','pm','itc','hstc','hcss','til','totf','puin','sche','eafc_base','hrom','ocmpc','tcvat','am','eafc_fr','dcm','ham','hlcm','iit','hsas','lc','ism','soebs','cfm','mrm','eafc_fm','bree','hrcs','occc','tlmg','psd','wtabm','wtctd','wtes','aifs','fa','hrpi','ococic','sitbp','sitbs','tcetr','tctsa','tjga','ifp','cdm','eafc_store','evp','er','fs','supm','wklw','hpb','gtcp','fca','aef','ifm','wtbs','cexp','hrkp','hrdbs','htd','hpa','okr','sucp','tssrm','tsrom','tsppm','tsrf','tsivm','tsrpm','wtda','soeeopt','soepa','bbs'))" +
				"AND tme.fdata LIKE '%<BasedataField>%' " +
				"             " +
				" ) as txml " +
				"   ) as b " +
				"LEFT JOIN t_meta_entitydesign r ON b.fbasedataid = r.fid " +
				"LEFT JOIN t_meta_bizapp app ON app.fid = r.fbizappid " +
				"WHERE app.fnumber in ('hssc','tsirp','hrbm','hrcc','hrdbs','hrdi','hrdt','hrip','ham','hdm','hlcm','hom','hpb','hpfs','hspm','hss','htm','ptmm','bes','bree','brm','haos','hbjm','hbp','hbpm','hbss','hcf','hies','hrcs','hric','hrobs','hrpi','hrptmc','hrss','hrti','lcs','soecs','hraic','hrom','hjm','homs','epa','pbs','pmd','pss','soebs','soecadm','soeem','soefam','soehrr','hcsi','iit','itc','sitbp','sitbs','sitcs','hsom','hstc','hcdm','hcss','hpdi','hsas','hsbp','hsbs','hscs','hspp','pcs','cadm','caqm','oatr','tala','talp','tdcs','tjga','tlmg','recru','tsirm','tsivp','tso','tspr','tsrbd','tsrbs','tsrsc','tstpm','wtabm','wtam','wtbd','wtbs','wtctd','wtdtd','wtes','wtis','wtom','wtp','wtpd','wtpm','wts','wtss','wtte','hrkp','hrdbs','htd','hpa','okr','sucp','tssrm','tsrom','tsppm','tsrf','tsivm','tsrpm','wtda','soeeopt','soepa','bbs')";
	}

	/**
	 * Same splitting as getReferenceMySQL, using '<MulBasedataField>' and '</MulBasedataField>' as
	 * the markers in the count, both SUBSTRING_INDEX calls and the LIKE prefilter.
	 */
	private String getMultiReferenceMySQL() {
		// The marker is 18 characters long, so a design with two multi-select fields loses 36
		// characters in the REPLACE, 36 / 18 = 2, and the numbers 1 and 2 join; each of the two
		// rows then carries one field body for ExtractValue.
		return "/*dialect*/ " +
				"SELECT     b.fnumber,     b.fbasedataid,    app.fnumber as refapp,    r.fnumber as refformid " +
				"FROM (    " +
				"SELECT         fid,         fnumber,        " +
				"ExtractValue(ffiledxml, '//BaseEntityId') as fbasedataid    " +
				"FROM ( " +
				"          SELECT     tme.fid,     tme.fnumber,    " +
				"TRIM(        " +
				"SUBSTRING_INDEX(            " +
				"SUBSTRING_INDEX(tme.fdata, '</MulBasedataField>', numbers.n),            " +
				"'<MulBasedataField>',            " +
				"-1        " +
				")    " +
				") as ffiledxml " +
				"FROM t_meta_entitydesign tme " +
				"JOIN (    " +
				"SELECT 1 n UNION SELECT 2 UNION SELECT 3 UNION SELECT 4 UNION SELECT 5 UNION SELECT 6 UNION SELECT 7 UNION SELECT 8 UNION SELECT 9 UNION SELECT 10    " +
				"UNION SELECT 11 UNION SELECT 12 UNION SELECT 13 UNION SELECT 14 UNION SELECT 15 UNION SELECT 16 UNION SELECT 17 UNION SELECT 18 UNION SELECT 19 UNION SELECT 20    " +
				"UNION SELECT 21 UNION SELECT 22 UNION SELECT 23 UNION SELECT 24 UNION SELECT 25 UNION SELECT 26 UNION SELECT 27 UNION SELECT 28 UNION SELECT 29 UNION SELECT 30    " +
				"UNION SELECT 31 UNION SELECT 32 UNION SELECT 33 UNION SELECT 34 UNION SELECT 35 UNION SELECT 36 UNION SELECT 37 UNION SELECT 38 UNION SELECT 39 UNION SELECT 40    " +
				"UNION SELECT 41 UNION SELECT 42 UNION SELECT 43 UNION SELECT 44 UNION SELECT 45 UNION SELECT 46 UNION SELECT 47 UNION SELECT 48 UNION SELECT 49 UNION SELECT 50    " +
				"UNION SELECT 51 UNION SELECT 52 UNION SELECT 53 UNION SELECT 54 UNION SELECT 55 UNION SELECT 56 UNION SELECT 57 UNION SELECT 58 UNION SELECT 59 UNION SELECT 60    " +
				"UNION SELECT 61 UNION SELECT 62 UNION SELECT 63 UNION SELECT 64 UNION SELECT 65 UNION SELECT 66 UNION SELECT 67 UNION SELECT 68 UNION SELECT 69 UNION SELECT 70    " +
				"UNION SELECT 71 UNION SELECT 72 UNION SELECT 73 UNION SELECT 74 UNION SELECT 75 UNION SELECT 76 UNION SELECT 77 UNION SELECT 78 UNION SELECT 79 UNION SELECT 80    " +
				"UNION SELECT 81 UNION SELECT 82 UNION SELECT 83 UNION SELECT 84 UNION SELECT 85 UNION SELECT 86 UNION SELECT 87 UNION SELECT 88 UNION SELECT 89 UNION SELECT 90    " +
				"UNION SELECT 91 UNION SELECT 92 UNION SELECT 93 UNION SELECT 94 UNION SELECT 95 UNION SELECT 96 UNION SELECT 97 UNION SELECT 98 UNION SELECT 99 UNION SELECT 100" +
				") numbers " +
				"ON (LENGTH(tme.fdata) - LENGTH(REPLACE(tme.fdata, '<MulBasedataField>', '')))             / LENGTH('<MulBasedataField>') >= numbers.n " +
				"WHERE tme.fbizappid IN (    " +
				"SELECT tmb.fid     FROM t_meta_bizapp tmb     " +
				"WHERE tmb.fnumber NOT IN ('mdl','bal','sys','tpl','pmpm','base','ctsy','basedata','sbd','hrdt','haos','pmim','sw','pmp','hcsi','ssc','wtis','cc','aiqia','wtpd','aca','msrcs','lm','occba','ocsaa','src','plat','upm','soeem','soefam','frame','ocpos','rim','epa','bascs','dbd','cm','di','tcut','scf','tala','tdcs','tstpm','mobsp','bosext','dfa','cts','iba','ide','pur','im','recru','tso','mdr','tsrsc','pec','tspr','log','faf','opm','tai','tsirm','wtom','wtp','wtdtd','dpm','tda','mem','wtss','wtte','cosmic_mob_comp','pmco','wtpm','monm','dpa','mobpur','disp','integ','devnew','ocmem','tr','privacy','modelm','devset','sysext','ocric','wkrt','zerocode','pss','pmba','pmdc','em','tsivp','botp','devp','hbjm','kas','pmpt','ocgcm','qcp','ocococ','kcc','qcas','qcpp','open','bea','chatbi','cvp','orvc','tbo','bcc','fpm','fcs','gm','mbis','pos','ladder','basfi','secm','sysbd','hcf','ococ','ocic','pbs','pca','qcsp','lcs','bgmd','eci','rpads','apay','homs','pmbs','qcqs','aicc','pmem','sim','sca','tsrbs','fbp','iscx','blink','ids','concs','ds','brm','gcm','hbss','hrptmc','pmsc','ais','rpap','bgm','tsirp','purcs','hies','cbs','cbp','daxk','dbc','hric','hrobs','unit','gai','pfcs','phm','pmts','sfc','occpic','eca','mobqc','quo','tlmgt','iscr','imbd','hrss','bid','hss','ent','om','ocdpm','pmas','qcqi','caqm','mal','secguard','rpacp','gmc','gbs','xh_customize','tbp','hrti','img','kem','bastax','cad','pom','msmob','ocdma','mds','superquery','iscb','imic','fbd','ocfcmm','pds','dataportal','devportal','dmw','occpibc','mscon','ocepfp','ricc','ocolmm','ocorvc','pmct','sctm','sm','dmo','metric_library','mspur','occbo','qing','qing_map','qing_modeler','qing_rpt','qing_workbench','fibd','dma','drm','occpc','hrdi','i18n','pbd','saa','mps','hsbp','fmm','pmpd','hjm','hraic','nocode_sys','hbp','bdm','ocrpos','bdim','ocrspm','note','snap_center','bds','fidm','rpt','mcm','ap','hrip','ccm','hsom','hbpm','itp','tam','hcdm','tcvvt','tdm','md','devgptas','aikm','epbs','mpdm','ai','edah','hrbm','hpdi','tcnfep','bcr','cff','sar','wf','barcode','hscs','hsbs','wftask','bpm','bec','ocdbd','fcc','fcm','ptmm','rdesd','tcept','oatr','tsate','scp','srm','ccmcm','customize','docc','tsrbd','invp','sitcs','scmoc','tctf','som','bei','docm','drep','pssc','sou','ten','feed','tnd','msbd','qcbd','wtbd','fatvs','iscc','msisv','scc','mobim','bdtaxr','qitc','knct','metm','eafc_collect','fr','pdm','isf','epdm','epml','mtas','portal','potl','ysq_rpaac','ysq_rpamc','cdp','conl','eafc_aruse','rpc','pa','mscommon','cim','conbs','hrcc','hdm','hssc','irew','msmpmm','pmfs','qcnp','adm','pmm','mobsm','conp','far','gptas','aqap','bes','htm','ict','soecs','exp','kdem','tra','cons','rsa','bbc','cbei','iep','fgptas','hpfs','fircm','occm','fap','hspm','invsm','conm','ictm','tcsd','tccit','talp','creditm','eba','eafc_syset','frm','ocbsoc','pms','pcm','tctrc','fsa','bgrp','emr','fea','ar','hom','placs','pmd','hrdbs','cas','vmi','sbs','soecadm','pcs','fl','idi','msplan','tcct','tpo','mon','tgptas','egf','calx','tm','wtam','wts','myir','dhc','eb','gl','bgbd','bgc','ocbmall','receipt','cal','epmc','mrp','prop','mobpm','hspp','tcret','tiit','ttc','cadm','tctb','tmbrm','soehrr','mypr','pm','itc','hstc','hcss','til','totf','puin','sche','eafc_base','hrom','ocmpc','tcvat','am','eafc_fr','dcm','ham','hlcm','iit','hsas','lc','ism','soebs','cfm','mrm','eafc_fm','bree','hrcs','occc','tlmg','psd','wtabm','wtctd','wtes','aifs','fa','hrpi','ococic','sitbp','sitbs','tcetr','tctsa','tjga','ifp','cdm','eafc_store','evp','er','fs','supm','wklw','hpb','gtcp','fca','aef','ifm','wtbs','cexp','hrkp','hrdbs','htd','hpa','okr','sucp','tssrm','tsrom','tsppm','tsrf','tsivm','tsrpm','wtda','soeeopt','soepa','bbs'))" +
				"AND tme.fdata LIKE '%<MulBasedataField>%' " +
				"             " +
				" ) as txml " +
				"   ) as b " +
				"LEFT JOIN t_meta_entitydesign r ON b.fbasedataid = r.fid " +
				"LEFT JOIN t_meta_bizapp app ON app.fid = r.fbizappid " +
				"WHERE app.fnumber in ('hssc','tsirp','hrbm','hrcc','hrdbs','hrdi','hrdt','hrip','ham','hdm','hlcm','hom','hpb','hpfs','hspm','hss','htm','ptmm','bes','bree','brm','haos','hbjm','hbp','hbpm','hbss','hcf','hies','hrcs','hric','hrobs','hrpi','hrptmc','hrss','hrti','lcs','soecs','hraic','hrom','hjm','homs','epa','pbs','pmd','pss','soebs','soecadm','soeem','soefam','soehrr','hcsi','iit','itc','sitbp','sitbs','sitcs','hsom','hstc','hcdm','hcss','hpdi','hsas','hsbp','hsbs','hscs','hspp','pcs','cadm','caqm','oatr','tala','talp','tdcs','tjga','tlmg','recru','tsirm','tsivp','tso','tspr','tsrbd','tsrbs','tsrsc','tstpm','wtabm','wtam','wtbd','wtbs','wtctd','wtdtd','wtes','wtis','wtom','wtp','wtpd','wtpm','wts','wtss','wtte','hrkp','hrdbs','htd','hpa','okr','sucp','tssrm','tsrom','tsppm','tsrf','tsivm','tsrpm','wtda','soeeopt','soepa','bbs')";
	}

	/**
	 * 自定义基础资料字段
	 */
	private String getCustomBasedataFieldMySQL() {
		// Same splitting with '<CustomBasedataField>', a 21-character marker: one custom field
		// removes 21 characters, 21 / 21 = 1, so one row is cut out. As in the other MySQL
		// variants at most 100 fields per design are read, and designs without the tag are dropped
		// by the LIKE before the join.
		return "/*dialect*/ " +
				"SELECT     b.fnumber,     b.fbasedataid,    app.fnumber as refapp,    r.fnumber as refformid " +
				"FROM (    " +
				"SELECT         fid,         fnumber,        " +
				"ExtractValue(ffiledxml, '//BaseEntityId') as fbasedataid    " +
				"FROM ( " +
				"          SELECT     tme.fid,     tme.fnumber,    " +
				"TRIM(        " +
				"SUBSTRING_INDEX(            " +
				"SUBSTRING_INDEX(tme.fdata, '</CustomBasedataField>', numbers.n),            " +
				"'<CustomBasedataField>',            " +
				"-1        " +
				")    " +
				") as ffiledxml " +
				"FROM t_meta_entitydesign tme " +
				"JOIN (    " +
				"SELECT 1 n UNION SELECT 2 UNION SELECT 3 UNION SELECT 4 UNION SELECT 5 UNION SELECT 6 UNION SELECT 7 UNION SELECT 8 UNION SELECT 9 UNION SELECT 10    " +
				"UNION SELECT 11 UNION SELECT 12 UNION SELECT 13 UNION SELECT 14 UNION SELECT 15 UNION SELECT 16 UNION SELECT 17 UNION SELECT 18 UNION SELECT 19 UNION SELECT 20    " +
				"UNION SELECT 21 UNION SELECT 22 UNION SELECT 23 UNION SELECT 24 UNION SELECT 25 UNION SELECT 26 UNION SELECT 27 UNION SELECT 28 UNION SELECT 29 UNION SELECT 30    " +
				"UNION SELECT 31 UNION SELECT 32 UNION SELECT 33 UNION SELECT 34 UNION SELECT 35 UNION SELECT 36 UNION SELECT 37 UNION SELECT 38 UNION SELECT 39 UNION SELECT 40    " +
				"UNION SELECT 41 UNION SELECT 42 UNION SELECT 43 UNION SELECT 44 UNION SELECT 45 UNION SELECT 46 UNION SELECT 47 UNION SELECT 48 UNION SELECT 49 UNION SELECT 50    " +
				"UNION SELECT 51 UNION SELECT 52 UNION SELECT 53 UNION SELECT 54 UNION SELECT 55 UNION SELECT 56 UNION SELECT 57 UNION SELECT 58 UNION SELECT 59 UNION SELECT 60    " +
				"UNION SELECT 61 UNION SELECT 62 UNION SELECT 63 UNION SELECT 64 UNION SELECT 65 UNION SELECT 66 UNION SELECT 67 UNION SELECT 68 UNION SELECT 69 UNION SELECT 70    " +
				"UNION SELECT 71 UNION SELECT 72 UNION SELECT 73 UNION SELECT 74 UNION SELECT 75 UNION SELECT 76 UNION SELECT 77 UNION SELECT 78 UNION SELECT 79 UNION SELECT 80    " +
				"UNION SELECT 81 UNION SELECT 82 UNION SELECT 83 UNION SELECT 84 UNION SELECT 85 UNION SELECT 86 UNION SELECT 87 UNION SELECT 88 UNION SELECT 89 UNION SELECT 90    " +
				"UNION SELECT 91 UNION SELECT 92 UNION SELECT 93 UNION SELECT 94 UNION SELECT 95 UNION SELECT 96 UNION SELECT 97 UNION SELECT 98 UNION SELECT 99 UNION SELECT 100" +
				") numbers " +
				"ON (LENGTH(tme.fdata) - LENGTH(REPLACE(tme.fdata, '<CustomBasedataField>', '')))             / LENGTH('<CustomBasedataField>') >= numbers.n " +
				"WHERE tme.fbizappid IN (    " +
				"SELECT tmb.fid     FROM t_meta_bizapp tmb     " +
				"WHERE tmb.fnumber NOT IN ('mdl','bal','sys','tpl','pmpm','base','ctsy','basedata','sbd','hrdt','haos','pmim','sw','pmp','hcsi','ssc','wtis','cc','aiqia','wtpd','aca','msrcs','lm','occba','ocsaa','src','plat','upm','soeem','soefam','frame','ocpos','rim','epa','bascs','dbd','cm','di','tcut','scf','tala','tdcs','tstpm','mobsp','bosext','dfa','cts','iba','ide','pur','im','recru','tso','mdr','tsrsc','pec','tspr','log','faf','opm','tai','tsirm','wtom','wtp','wtdtd','dpm','tda','mem','wtss','wtte','cosmic_mob_comp','pmco','wtpm','monm','dpa','mobpur','disp','integ','devnew','ocmem','tr','privacy','modelm','devset','sysext','ocric','wkrt','zerocode','pss','pmba','pmdc','em','tsivp','botp','devp','hbjm','kas','pmpt','ocgcm','qcp','ocococ','kcc','qcas','qcpp','open','bea','chatbi','cvp','orvc','tbo','bcc','fpm','fcs','gm','mbis','pos','ladder','basfi','secm','sysbd','hcf','ococ','ocic','pbs','pca','qcsp','lcs','bgmd','eci','rpads','apay','homs','pmbs','qcqs','aicc','pmem','sim','sca','tsrbs','fbp','iscx','blink','ids','concs','ds','brm','gcm','hbss','hrptmc','pmsc','ais','rpap','bgm','tsirp','purcs','hies','cbs','cbp','daxk','dbc','hric','hrobs','unit','gai','pfcs','phm','pmts','sfc','occpic','eca','mobqc','quo','tlmgt','iscr','imbd','hrss','bid','hss','ent','om','ocdpm','pmas','qcqi','caqm','mal','secguard','rpacp','gmc','gbs','xh_customize','tbp','hrti','img','kem','bastax','cad','pom','msmob','ocdma','mds','superquery','iscb','imic','fbd','ocfcmm','pds','dataportal','devportal','dmw','occpibc','mscon','ocepfp','ricc','ocolmm','ocorvc','pmct','sctm','sm','dmo','metric_library','mspur','occbo','qing','qing_map','qing_modeler','qing_rpt','qing_workbench','fibd','dma','drm','occpc','hrdi','i18n','pbd','saa','mps','hsbp','fmm','pmpd','hjm','hraic','nocode_sys','hbp','bdm','ocrpos','bdim','ocrspm','note','snap_center','bds','fidm','rpt','mcm','ap','hrip','ccm','hsom','hbpm','itp','tam','hcdm','tcvvt','tdm','md','devgptas','aikm','epbs','mpdm','ai','edah','hrbm','hpdi','tcnfep','bcr','cff','sar','wf','barcode','hscs','hsbs','wftask','bpm','bec','ocdbd','fcc','fcm','ptmm','rdesd','tcept','oatr','tsate','scp','srm','ccmcm','customize','docc','tsrbd','invp','sitcs','scmoc','tctf','som','bei','docm','drep','pssc','sou','ten','feed','tnd','msbd','qcbd','wtbd','fatvs','iscc','msisv','scc','mobim','bdtaxr','qitc','knct','metm','eafc_collect','fr','pdm','isf','epdm','epml','mtas','portal','potl','ysq_rpaac','ysq_rpamc','cdp','conl','eafc_aruse','rpc','pa','mscommon','cim','conbs','hrcc','hdm','hssc','irew','msmpmm','pmfs','qcnp','adm','pmm','mobsm','conp','far','gptas','aqap','bes','htm','ict','soecs','exp','kdem','tra','cons','rsa','bbc','cbei','iep','fgptas','hpfs','fircm','occm','fap','hspm','invsm','conm','ictm','tcsd','tccit','talp','creditm','eba','eafc_syset','frm','ocbsoc','pms','pcm','tctrc','fsa','bgrp','emr','fea','ar','hom','placs','pmd','hrdbs','cas','vmi','sbs','soecadm','pcs','fl','idi','msplan','tcct','tpo','mon','tgptas','egf','calx','tm','wtam','wts','myir','dhc','eb','gl','bgbd','bgc','ocbmall','receipt','cal','epmc','mrp','prop','mobpm','hspp','tcret','tiit','ttc','cadm','tctb','tmbrm','soehrr','mypr','pm','itc','hstc','hcss','til','totf','puin','sche','eafc_base','hrom','ocmpc','tcvat','am','eafc_fr','dcm','ham','hlcm','iit','hsas','lc','ism','soebs','cfm','mrm','eafc_fm','bree','hrcs','occc','tlmg','psd','wtabm','wtctd','wtes','aifs','fa','hrpi','ococic','sitbp','sitbs','tcetr','tctsa','tjga','ifp','cdm','eafc_store','evp','er','fs','supm','wklw','hpb','gtcp','fca','aef','ifm','wtbs','cexp','hrkp','hrdbs','htd','hpa','okr','sucp','tssrm','tsrom','tsppm','tsrf','tsivm','tsrpm','wtda','soeeopt','soepa','bbs'))" +
				"AND tme.fdata LIKE '%<CustomBasedataField>%' " +
				"             " +
				" ) as txml " +
				"   ) as b " +
				"LEFT JOIN t_meta_entitydesign r ON b.fbasedataid = r.fid " +
				"LEFT JOIN t_meta_bizapp app ON app.fid = r.fbizappid " +
				"WHERE app.fnumber in ('hssc','tsirp','hrbm','hrcc','hrdbs','hrdi','hrdt','hrip','ham','hdm','hlcm','hom','hpb','hpfs','hspm','hss','htm','ptmm','bes','bree','brm','haos','hbjm','hbp','hbpm','hbss','hcf','hies','hrcs','hric','hrobs','hrpi','hrptmc','hrss','hrti','lcs','soecs','hraic','hrom','hjm','homs','epa','pbs','pmd','pss','soebs','soecadm','soeem','soefam','soehrr','hcsi','iit','itc','sitbp','sitbs','sitcs','hsom','hstc','hcdm','hcss','hpdi','hsas','hsbp','hsbs','hscs','hspp','pcs','cadm','caqm','oatr','tala','talp','tdcs','tjga','tlmg','recru','tsirm','tsivp','tso','tspr','tsrbd','tsrbs','tsrsc','tstpm','wtabm','wtam','wtbd','wtbs','wtctd','wtdtd','wtes','wtis','wtom','wtp','wtpd','wtpm','wts','wtss','wtte','hrkp','hrdbs','htd','hpa','okr','sucp','tssrm','tsrom','tsppm','tsrf','tsivm','tsrpm','wtda','soeeopt','soepa','bbs')";
	}

	/**
	 * ItemClassTypeField 字段
	 */
	private String getItemClassTypeFieldMySQL() {
		// Splits twice. The first numbers table, 1 to 50, cuts out each ItemClassTypeField body;
		// the second, 1 to 10, cuts each ItemClass body out of that, and ExtractValue reads
		// BaseEntityId from the class fragment. Example: a design with two such fields holding 3
		// and 1 ItemClass entries gives txml rows for n = 1, 2 and then 3 + 1 = 4 class rows. At
		// most 50 fields per design and 10 classes per field are read; fields without
		// '<ItemClass>' are dropped by the last LIKE.
		return "/*dialect*/ " +
				"SELECT     b.fnumber,     b.fbasedataid,    app.fnumber as refapp,     r.fnumber as refformid " +
				"FROM ( " +
				"SELECT         fid,         fnumber,        " +
				"ExtractValue(class_xml, '//BaseEntityId') as fbasedataid    " +
				"FROM ( " +
				"SELECT   txml.fid,  txml.fnumber, TRIM(SUBSTRING_INDEX( " +
				"SUBSTRING_INDEX(txml.itemclass_type_xml, '</ItemClass>', numbers2.n), " +
				"'<ItemClass>',-1)) as class_xml " +
				"       FROM (SELECT  " +
				"tme.fid, " +
				"tme.fnumber," +
				"TRIM(SUBSTRING_INDEX(SUBSTRING_INDEX(tme.fdata, '</ItemClassTypeField>', numbers.n),'<ItemClassTypeField>',-1)) as itemclass_type_xml " +
				"FROM t_meta_entitydesign tme  " +
				"  JOIN (SELECT 1 n UNION SELECT 2 UNION SELECT 3 UNION SELECT 4 UNION SELECT 5 UNION SELECT 6 UNION SELECT 7 UNION SELECT 8 UNION SELECT 9 UNION SELECT 10  " +
				" UNION SELECT 11 UNION SELECT 12 UNION SELECT 13 UNION SELECT 14 UNION SELECT 15 UNION SELECT 16 UNION SELECT 17 UNION SELECT 18 UNION SELECT 19 UNION SELECT 20" +
				" UNION SELECT 21 UNION SELECT 22 UNION SELECT 23 UNION SELECT 24 UNION SELECT 25 UNION SELECT 26 UNION SELECT 27 UNION SELECT 28 UNION SELECT 29 UNION SELECT 30" +
				" UNION SELECT 31 UNION SELECT 32 UNION SELECT 33 UNION SELECT 34 UNION SELECT 35 UNION SELECT 36 UNION SELECT 37 UNION SELECT 38 UNION SELECT 39 UNION SELECT 40" +
				"  UNION SELECT 41 UNION SELECT 42 UNION SELECT 43 UNION SELECT 44 UNION SELECT 45 UNION SELECT 46 UNION SELECT 47 UNION SELECT 48 UNION SELECT 49 UNION SELECT 50" +
				"  ) numbers ON (LENGTH(tme.fdata) - LENGTH(REPLACE(tme.fdata, '<ItemClassTypeField>', ''))) " +
				"      / LENGTH('<ItemClassTypeField>') >= numbers.n  " +
				"  WHERE tme.fbizappid IN ( SELECT tmb.fid     FROM t_meta_bizapp tmb   WHERE tmb.fnumber NOT IN ('mdl','bal','sys','tpl','pmpm','base','ctsy','basedata','sbd','hrdt','haos','pmim','sw','pmp','hcsi','ssc','wtis','cc','aiqia','wtpd','aca','msrcs','lm','occba','ocsaa','src','plat','upm','soeem','soefam','frame','ocpos','rim','epa','bascs','dbd','cm','di','tcut','scf','tala','tdcs','tstpm','mobsp','bosext','dfa','cts','iba','ide','pur','im','recru','tso','mdr','tsrsc','pec','tspr','log','faf','opm','tai','tsirm','wtom','wtp','wtdtd','dpm','tda','mem','wtss','wtte','cosmic_mob_comp','pmco','wtpm','monm','dpa','mobpur','disp','integ','devnew','ocmem','tr','privacy','modelm','devset','sysext','ocric','wkrt','zerocode','pss','pmba','pmdc','em','tsivp','botp','devp','hbjm','kas','pmpt','ocgcm','qcp','ocococ','kcc','qcas','qcpp','open','bea','chatbi','cvp','orvc','tbo','bcc','fpm','fcs','gm','mbis','pos','ladder','basfi','secm','sysbd','hcf','ococ','ocic','pbs','pca','qcsp','lcs','bgmd','eci','rpads','apay','homs','pmbs','qcqs','aicc','pmem','sim','sca','tsrbs','fbp','iscx','blink','ids','concs','ds','brm','gcm','hbss','hrptmc','pmsc','ais','rpap','bgm','tsirp','purcs','hies','cbs','cbp','daxk','dbc','hric','hrobs','unit','gai','pfcs','phm','pmts','sfc','occpic','eca','mobqc','quo','tlmgt','iscr','imbd','hrss','bid','hss','ent','om','ocdpm','pmas','qcqi','caqm','mal','secguard','rpacp','gmc','gbs','xh_customize','tbp','hrti','img','kem','bastax','cad','pom','msmob','ocdma','mds','superquery','iscb','imic','fbd','ocfcmm','pds','dataportal','devportal','dmw','occpibc','mscon','ocepfp','ricc','ocolmm','ocorvc','pmct','sctm','sm','dmo','metric_library','mspur','occbo','qing','qing_map','qing_modeler','qing_rpt','qing_workbench','fibd','dma','drm','occpc','hrdi','i18n','pbd','saa','mps','hsbp','fmm','pmpd','hjm','hraic','nocode_sys','hbp','bdm','ocrpos','bdim','ocrspm','note','snap_center','bds','fidm','rpt','mcm','ap','hrip','ccm','hsom','hbpm','itp','tam','hcdm','tcvvt','tdm','md','devgptas','aikm','epbs','mpdm','ai','edah','hrbm','hpdi','tcnfep','bcr','cff','sar','wf','barcode','hscs','hsbs','wftask','bpm','bec','ocdbd','fcc','fcm','ptmm','rdesd','tcept','oatr','tsate','scp','srm','ccmcm','customize','docc','tsrbd','invp','sitcs','scmoc','tctf','som','bei','docm','drep','pssc','sou','ten','feed','tnd','msbd','qcbd','wtbd','fatvs','iscc','msisv','scc','mobim','bdtaxr','qitc','knct','metm','eafc_collect','fr','pdm','isf','epdm','epml','mtas','portal','potl','ysq_rpaac','ysq_rpamc','cdp','conl','eafc_aruse','rpc','pa','mscommon','cim','conbs','hrcc','hdm','hssc','irew','msmpmm','pmfs','qcnp','adm','pmm','mobsm','conp','far','gptas','aqap','bes','htm','ict','soecs','exp','kdem','tra','cons','rsa','bbc','cbei','iep','fgptas','hpfs','fircm','occm','fap','hspm','invsm','conm','ictm','tcsd','tccit','talp','creditm','eba','eafc_syset','frm','ocbsoc','pms','pcm','tctrc','fsa','bgrp','emr','fea','ar','hom','placs','pmd','hrdbs','cas','vmi','sbs','soecadm','pcs','fl','idi','msplan','tcct','tpo','mon','tgptas','egf','calx','tm','wtam','wts','myir','dhc','eb','gl','bgbd','bgc','ocbmall','receipt','cal','epmc','mrp','prop','mobpm','hspp','tcret','tiit','ttc','cadm','tctb','tmbrm','soehrr','mypr','pm','itc','hstc','hcss','til','totf','puin','sche','eafc_base','hrom','ocmpc','tcvat','am','eafc_fr','dcm','ham','hlcm','iit','hsas','lc','ism','soebs','cfm','mrm','eafc_fm','bree','hrcs','occc','tlmg','psd','wtabm','wtctd','wtes','aifs','fa','hrpi','ococic','sitbp','sitbs','tcetr','tctsa','tjga','ifp','cdm','eafc_store','evp','er','fs','supm','wklw','hpb','gtcp','fca','aef','ifm','wtbs','cexp','hrkp','hrdbs','htd','hpa','okr','sucp','tssrm','tsrom','tsppm','tsrf','tsivm','tsrpm','wtda','soeeopt','soepa','bbs'))" +
				" " +
				" AND tme.fdata LIKE '%<ItemClassTypeField>%' " +
				"       ) as txml " +
				"        JOIN (SELECT 1 n UNION SELECT 2 UNION SELECT 3 UNION SELECT 4 UNION SELECT 5 UNION SELECT 6 UNION SELECT 7 UNION SELECT 8 UNION SELECT 9 UNION SELECT 10 " +
				"       ) numbers2 ON (LENGTH(txml.itemclass_type_xml) - LENGTH(REPLACE(txml.itemclass_type_xml, '<ItemClass>', ''))) / LENGTH('<ItemClass>') >= numbers2.n " +
				"        WHERE txml.itemclass_type_xml LIKE '%<ItemClass>%'    ) as tclass) as b " +
				"LEFT JOIN t_meta_entitydesign r ON b.fbasedataid = r.fid " +
				"LEFT JOIN t_meta_bizapp app ON app.fid = r.fbizappid " +
				"WHERE app.fnumber in ('hssc','tsirp','hrbm','hrcc','hrdbs','hrdi','hrdt','hrip','ham','hdm','hlcm','hom','hpb','hpfs','hspm','hss','htm','ptmm','bes','bree','brm','haos','hbjm','hbp','hbpm','hbss','hcf','hies','hrcs','hric','hrobs','hrpi','hrptmc','hrss','hrti','lcs','soecs','hraic','hrom','hjm','homs','epa','pbs','pmd','pss','soebs','soecadm','soeem','soefam','soehrr','hcsi','iit','itc','sitbp','sitbs','sitcs','hsom','hstc','hcdm','hcss','hpdi','hsas','hsbp','hsbs','hscs','hspp','pcs','cadm','caqm','oatr','tala','talp','tdcs','tjga','tlmg','recru','tsirm','tsivp','tso','tspr','tsrbd','tsrbs','tsrsc','tstpm','wtabm','wtam','wtbd','wtbs','wtctd','wtdtd','wtes','wtis','wtom','wtp','wtpd','wtpm','wts','wtss','wtte','hrkp','hrdbs','htd','hpa','okr','sucp','tssrm','tsrom','tsppm','tsrf','tsivm','tsrpm','wtda','soeeopt','soepa','bbs')";
	}

	/**
	 * Returns one row per design, from apps outside the NOT IN list, whose fdata text contains
	 * '<PersonField>', however many such fields it has. The constant 'N' fills the other three
	 * columns so queryReference can read the same four labels. Plain LIKE on text behaves the same
	 * on PostgreSQL and MySQL, which is why this and the other five tag queries exist in one
	 * version only; no target app filter applies here.
	 */
	private String getPersonFieldCommonSQL() {
		// Column order differs from the reference queries, which is harmless because
		// queryReference reads values by label.
		return "/*dialect*/ " +
				"select 'N' as fbasedataid," +
				"b.fnumber," +
				"'N' as refapp," +
				"'N' as refformid " +
				" from ( " +
				"select tme.fid,tme.fnumber,tme.fdata from t_meta_entitydesign tme where tme.fbizappid in(select tmb.fid from t_meta_bizapp tmb where tmb.fnumber not in ('mdl','bal','sys','tpl','pmpm','base','ctsy','basedata','sbd','hrdt','haos','pmim','sw','pmp','hcsi','ssc','wtis','cc','aiqia','wtpd','aca','msrcs','lm','occba','ocsaa','src','plat','upm','soeem','soefam','frame','ocpos','rim','epa','bascs','dbd','cm','di','tcut','scf','tala','tdcs','tstpm','mobsp','bosext','dfa','cts','iba','ide','pur','im','recru','tso','mdr','tsrsc','pec','tspr','log','faf','opm','tai','tsirm','wtom','wtp','wtdtd','dpm','tda','mem','wtss','wtte','cosmic_mob_comp','pmco','wtpm','monm','dpa','mobpur','disp','integ','devnew','ocmem','tr','privacy','modelm','devset','sysext','ocric','wkrt','zerocode','pss','pmba','pmdc','em','tsivp','botp','devp','hbjm','kas','pmpt','ocgcm','qcp','ocococ','kcc','qcas','qcpp','open','bea','chatbi','cvp','orvc','tbo','bcc','fpm','fcs','gm','mbis','pos','ladder','basfi','secm','sysbd','hcf','ococ','ocic','pbs','pca','qcsp','lcs','bgmd','eci','rpads','apay','homs','pmbs','qcqs','aicc','pmem','sim','sca','tsrbs','fbp','iscx','blink','ids','concs','ds','brm','gcm','hbss','hrptmc','pmsc','ais','rpap','bgm','tsirp','purcs','hies','cbs','cbp','daxk','dbc','hric','hrobs','unit','gai','pfcs','phm','pmts','sfc','occpic','eca','mobqc','quo','tlmgt','iscr','imbd','hrss','bid','hss','ent','om','ocdpm','pmas','qcqi','caqm','mal','secguard','rpacp','gmc','gbs','xh_customize','tbp','hrti','img','kem','bastax','cad','pom','msmob','ocdma','mds','superquery','iscb','imic','fbd','ocfcmm','pds','dataportal','devportal','dmw','occpibc','mscon','ocepfp','ricc','ocolmm','ocorvc','pmct','sctm','sm','dmo','metric_library','mspur','occbo','qing','qing_map','qing_modeler','qing_rpt','qing_workbench','fibd','dma','drm','occpc','hrdi','i18n','pbd','saa','mps','hsbp','fmm','pmpd','hjm','hraic','nocode_sys','hbp','bdm','ocrpos','bdim','ocrspm','note','snap_center','bds','fidm','rpt','mcm','ap','hrip','ccm','hsom','hbpm','itp','tam','hcdm','tcvvt','tdm','md','devgptas','aikm','epbs','mpdm','ai','edah','hrbm','hpdi','tcnfep','bcr','cff','sar','wf','barcode','hscs','hsbs','wftask','bpm','bec','ocdbd','fcc','fcm','ptmm','rdesd','tcept','oatr','tsate','scp','srm','ccmcm','customize','docc','tsrbd','invp','sitcs','scmoc','tctf','som','bei','docm','drep','pssc','sou','ten','feed','tnd','msbd','qcbd','wtbd','fatvs','iscc','msisv','scc','mobim','bdtaxr','qitc','knct','metm','eafc_collect','fr','pdm','isf','epdm','epml','mtas','portal','potl','ysq_rpaac','ysq_rpamc','cdp','conl','eafc_aruse','rpc','pa','mscommon','cim','conbs','hrcc','hdm','hssc','irew','msmpmm','pmfs','qcnp','adm','pmm','mobsm','conp','far','gptas','aqap','bes','htm','ict','soecs','exp','kdem','tra','cons','rsa','bbc','cbei','iep','fgptas','hpfs','fircm','occm','fap','hspm','invsm','conm','ictm','tcsd','tccit','talp','creditm','eba','eafc_syset','frm','ocbsoc','pms','pcm','tctrc','fsa','bgrp','emr','fea','ar','hom','placs','pmd','hrdbs','cas','vmi','sbs','soecadm','pcs','fl','idi','msplan','tcct','tpo','mon','tgptas','egf','calx','tm','wtam','wts','myir','dhc','eb','gl','bgbd','bgc','ocbmall','receipt','cal','epmc','mrp','prop','mobpm','hspp','tcret','tiit','ttc','cadm','tctb','tmbrm','soehrr','mypr','pm','itc','hstc','hcss','til','totf','puin','sche','eafc_base','hrom','ocmpc','tcvat','am','eafc_fr','dcm','ham','hlcm','iit','hsas','lc','ism','soebs','cfm','mrm','eafc_fm','bree','hrcs','occc','tlmg','psd','wtabm','wtctd','wtes','aifs','fa','hrpi','ococic','sitbp','sitbs','tcetr','tctsa','tjga','ifp','cdm','eafc_store','evp','er','fs','supm','wklw','hpb','gtcp','fca','aef','ifm','wtbs','cexp','hrkp','hrdbs','htd','hpa','okr','sucp','tssrm','tsrom','tsppm','tsrf','tsivm','tsrpm','wtda','soeeopt','soepa','bbs'))" +
				") as b " +
				"WHERE b.fdata LIKE '%<PersonField>%'";
	}

	/**
	 * Identical to getPersonFieldCommonSQL except for '<MulPersonField>' in the final LIKE; the
	 * app list inside must be kept in step with the copies in the other SQL strings.
	 */
	private String getMulPersonFieldCommonSQL() {
		return "/*dialect*/ " +
				"select 'N' as fbasedataid," +
				"b.fnumber," +
				"'N' as refapp," +
				"'N' as refformid " +
				" from ( " +
				"select tme.fid,tme.fnumber,tme.fdata from t_meta_entitydesign tme where tme.fbizappid in(select tmb.fid from t_meta_bizapp tmb where tmb.fnumber not in ('mdl','bal','sys','tpl','pmpm','base','ctsy','basedata','sbd','hrdt','haos','pmim','sw','pmp','hcsi','ssc','wtis','cc','aiqia','wtpd','aca','msrcs','lm','occba','ocsaa','src','plat','upm','soeem','soefam','frame','ocpos','rim','epa','bascs','dbd','cm','di','tcut','scf','tala','tdcs','tstpm','mobsp','bosext','dfa','cts','iba','ide','pur','im','recru','tso','mdr','tsrsc','pec','tspr','log','faf','opm','tai','tsirm','wtom','wtp','wtdtd','dpm','tda','mem','wtss','wtte','cosmic_mob_comp','pmco','wtpm','monm','dpa','mobpur','disp','integ','devnew','ocmem','tr','privacy','modelm','devset','sysext','ocric','wkrt','zerocode','pss','pmba','pmdc','em','tsivp','botp','devp','hbjm','kas','pmpt','ocgcm','qcp','ocococ','kcc','qcas','qcpp','open','bea','chatbi','cvp','orvc','tbo','bcc','fpm','fcs','gm','mbis','pos','ladder','basfi','secm','sysbd','hcf','ococ','ocic','pbs','pca','qcsp','lcs','bgmd','eci','rpads','apay','homs','pmbs','qcqs','aicc','pmem','sim','sca','tsrbs','fbp','iscx','blink','ids','concs','ds','brm','gcm','hbss','hrptmc','pmsc','ais','rpap','bgm','tsirp','purcs','hies','cbs','cbp','daxk','dbc','hric','hrobs','unit','gai','pfcs','phm','pmts','sfc','occpic','eca','mobqc','quo','tlmgt','iscr','imbd','hrss','bid','hss','ent','om','ocdpm','pmas','qcqi','caqm','mal','secguard','rpacp','gmc','gbs','xh_customize','tbp','hrti','img','kem','bastax','cad','pom','msmob','ocdma','mds','superquery','iscb','imic','fbd','ocfcmm','pds','dataportal','devportal','dmw','occpibc','mscon','ocepfp','ricc','ocolmm','ocorvc','pmct','sctm','sm','dmo','metric_library','mspur','occbo','qing','qing_map','qing_modeler','qing_rpt','qing_workbench','fibd','dma','drm','occpc','hrdi','i18n','pbd','saa','mps','hsbp','fmm','pmpd','hjm','hraic','nocode_sys','hbp','bdm','ocrpos','bdim','ocrspm','note','snap_center','bds','fidm','rpt','mcm','ap','hrip','ccm','hsom','hbpm','itp','tam','hcdm','tcvvt','tdm','md','devgptas','aikm','epbs','mpdm','ai','edah','hrbm','hpdi','tcnfep','bcr','cff','sar','wf','barcode','hscs','hsbs','wftask','bpm','bec','ocdbd','fcc','fcm','ptmm','rdesd','tcept','oatr','tsate','scp','srm','ccmcm','customize','docc','tsrbd','invp','sitcs','scmoc','tctf','som','bei','docm','drep','pssc','sou','ten','feed','tnd','msbd','qcbd','wtbd','fatvs','iscc','msisv','scc','mobim','bdtaxr','qitc','knct','metm','eafc_collect','fr','pdm','isf','epdm','epml','mtas','portal','potl','ysq_rpaac','ysq_rpamc','cdp','conl','eafc_aruse','rpc','pa','mscommon','cim','conbs','hrcc','hdm','hssc','irew','msmpmm','pmfs','qcnp','adm','pmm','mobsm','conp','far','gptas','aqap','bes','htm','ict','soecs','exp','kdem','tra','cons','rsa','bbc','cbei','iep','fgptas','hpfs','fircm','occm','fap','hspm','invsm','conm','ictm','tcsd','tccit','talp','creditm','eba','eafc_syset','frm','ocbsoc','pms','pcm','tctrc','fsa','bgrp','emr','fea','ar','hom','placs','pmd','hrdbs','cas','vmi','sbs','soecadm','pcs','fl','idi','msplan','tcct','tpo','mon','tgptas','egf','calx','tm','wtam','wts','myir','dhc','eb','gl','bgbd','bgc','ocbmall','receipt','cal','epmc','mrp','prop','mobpm','hspp','tcret','tiit','ttc','cadm','tctb','tmbrm','soehrr','mypr','pm','itc','hstc','hcss','til','totf','puin','sche','eafc_base','hrom','ocmpc','tcvat','am','eafc_fr','dcm','ham','hlcm','iit','hsas','lc','ism','soebs','cfm','mrm','eafc_fm','bree','hrcs','occc','tlmg','psd','wtabm','wtctd','wtes','aifs','fa','hrpi','ococic','sitbp','sitbs','tcetr','tctsa','tjga','ifp','cdm','eafc_store','evp','er','fs','supm','wklw','hpb','gtcp','fca','aef','ifm','wtbs','cexp','hrkp','hrdbs','htd','hpa','okr','sucp','tssrm','tsrom','tsppm','tsrf','tsivm','tsrpm','wtda','soeeopt','soepa','bbs'))" +
				") as b " +
				"WHERE b.fdata LIKE '%<MulPersonField>%'";
	}

	/**
	 * Same query with '<QueryField>' in the final LIKE; a design with several query fields still
	 * yields a single row.
	 */
	private String getQueryFieldCommonSQL() {
		return "/*dialect*/ " +
				"select 'N' as fbasedataid," +
				"b.fnumber," +
				"'N' as refapp," +
				"'N' as refformid " +
				" from ( " +
				"select tme.fid,tme.fnumber,tme.fdata from t_meta_entitydesign tme where tme.fbizappid in(select tmb.fid from t_meta_bizapp tmb where tmb.fnumber not in ('mdl','bal','sys','tpl','pmpm','base','ctsy','basedata','sbd','hrdt','haos','pmim','sw','pmp','hcsi','ssc','wtis','cc','aiqia','wtpd','aca','msrcs','lm','occba','ocsaa','src','plat','upm','soeem','soefam','frame','ocpos','rim','epa','bascs','dbd','cm','di','tcut','scf','tala','tdcs','tstpm','mobsp','bosext','dfa','cts','iba','ide','pur','im','recru','tso','mdr','tsrsc','pec','tspr','log','faf','opm','tai','tsirm','wtom','wtp','wtdtd','dpm','tda','mem','wtss','wtte','cosmic_mob_comp','pmco','wtpm','monm','dpa','mobpur','disp','integ','devnew','ocmem','tr','privacy','modelm','devset','sysext','ocric','wkrt','zerocode','pss','pmba','pmdc','em','tsivp','botp','devp','hbjm','kas','pmpt','ocgcm','qcp','ocococ','kcc','qcas','qcpp','open','bea','chatbi','cvp','orvc','tbo','bcc','fpm','fcs','gm','mbis','pos','ladder','basfi','secm','sysbd','hcf','ococ','ocic','pbs','pca','qcsp','lcs','bgmd','eci','rpads','apay','homs','pmbs','qcqs','aicc','pmem','sim','sca','tsrbs','fbp','iscx','blink','ids','concs','ds','brm','gcm','hbss','hrptmc','pmsc','ais','rpap','bgm','tsirp','purcs','hies','cbs','cbp','daxk','dbc','hric','hrobs','unit','gai','pfcs','phm','pmts','sfc','occpic','eca','mobqc','quo','tlmgt','iscr','imbd','hrss','bid','hss','ent','om','ocdpm','pmas','qcqi','caqm','mal','secguard','rpacp','gmc','gbs','xh_customize','tbp','hrti','img','kem','bastax','cad','pom','msmob','ocdma','mds','superquery','iscb','imic','fbd','ocfcmm','pds','dataportal','devportal','dmw','occpibc','mscon','ocepfp','ricc','ocolmm','ocorvc','pmct','sctm','sm','dmo','metric_library','mspur','occbo','qing','qing_map','qing_modeler','qing_rpt','qing_workbench','fibd','dma','drm','occpc','hrdi','i18n','pbd','saa','mps','hsbp','fmm','pmpd','hjm','hraic','nocode_sys','hbp','bdm','ocrpos','bdim','ocrspm','note','snap_center','bds','fidm','rpt','mcm','ap','hrip','ccm','hsom','hbpm','itp','tam','hcdm','tcvvt','tdm','md','devgptas','aikm','epbs','mpdm','ai','edah','hrbm','hpdi','tcnfep','bcr','cff','sar','wf','barcode','hscs','hsbs','wftask','bpm','bec','ocdbd','fcc','fcm','ptmm','rdesd','tcept','oatr','tsate','scp','srm','ccmcm','customize','docc','tsrbd','invp','sitcs','scmoc','tctf','som','bei','docm','drep','pssc','sou','ten','feed','tnd','msbd','qcbd','wtbd','fatvs','iscc','msisv','scc','mobim','bdtaxr','qitc','knct','metm','eafc_collect','fr','pdm','isf','epdm','epml','mtas','portal','potl','ysq_rpaac','ysq_rpamc','cdp','conl','eafc_aruse','rpc','pa','mscommon','cim','conbs','hrcc','hdm','hssc','irew','msmpmm','pmfs','qcnp','adm','pmm','mobsm','conp','far','gptas','aqap','bes','htm','ict','soecs','exp','kdem','tra','cons','rsa','bbc','cbei','iep','fgptas','hpfs','fircm','occm','fap','hspm','invsm','conm','ictm','tcsd','tccit','talp','creditm','eba','eafc_syset','frm','ocbsoc','pms','pcm','tctrc','fsa','bgrp','emr','fea','ar','hom','placs','pmd','hrdbs','cas','vmi','sbs','soecadm','pcs','fl','idi','msplan','tcct','tpo','mon','tgptas','egf','calx','tm','wtam','wts','myir','dhc','eb','gl','bgbd','bgc','ocbmall','receipt','cal','epmc','mrp','prop','mobpm','hspp','tcret','tiit','ttc','cadm','tctb','tmbrm','soehrr','mypr','pm','itc','hstc','hcss','til','totf','puin','sche','eafc_base','hrom','ocmpc','tcvat','am','eafc_fr','dcm','ham','hlcm','iit','hsas','lc','ism','soebs','cfm','mrm','eafc_fm','bree','hrcs','occc','tlmg','psd','wtabm','wtctd','wtes','aifs','fa','hrpi','ococic','sitbp','sitbs','tcetr','tctsa','tjga','ifp','cdm','eafc_store','evp','er','fs','supm','wklw','hpb','gtcp','fca','aef','ifm','wtbs','cexp','hrkp','hrdbs','htd','hpa','okr','sucp','tssrm','tsrom','tsppm','tsrf','tsivm','tsrpm','wtda','soeeopt','soepa','bbs'))" +
				") as b " +
				"WHERE b.fdata LIKE '%<QueryField>%'";
	}

	/**
	 * Same query with '<MulQueryField>' in the final LIKE.
	 */
	private String getMulQueryFieldCommonSQL() {
		return "/*dialect*/ " +
				"select 'N' as fbasedataid," +
				"b.fnumber," +
				"'N' as refapp," +
				"'N' as refformid " +
				" from ( " +
				"select tme.fid,tme.fnumber,tme.fdata from t_meta_entitydesign tme where tme.fbizappid in(select tmb.fid from t_meta_bizapp tmb where tmb.fnumber not in ('mdl','bal','sys','tpl','pmpm','base','ctsy','basedata','sbd','hrdt','haos','pmim','sw','pmp','hcsi','ssc','wtis','cc','aiqia','wtpd','aca','msrcs','lm','occba','ocsaa','src','plat','upm','soeem','soefam','frame','ocpos','rim','epa','bascs','dbd','cm','di','tcut','scf','tala','tdcs','tstpm','mobsp','bosext','dfa','cts','iba','ide','pur','im','recru','tso','mdr','tsrsc','pec','tspr','log','faf','opm','tai','tsirm','wtom','wtp','wtdtd','dpm','tda','mem','wtss','wtte','cosmic_mob_comp','pmco','wtpm','monm','dpa','mobpur','disp','integ','devnew','ocmem','tr','privacy','modelm','devset','sysext','ocric','wkrt','zerocode','pss','pmba','pmdc','em','tsivp','botp','devp','hbjm','kas','pmpt','ocgcm','qcp','ocococ','kcc','qcas','qcpp','open','bea','chatbi','cvp','orvc','tbo','bcc','fpm','fcs','gm','mbis','pos','ladder','basfi','secm','sysbd','hcf','ococ','ocic','pbs','pca','qcsp','lcs','bgmd','eci','rpads','apay','homs','pmbs','qcqs','aicc','pmem','sim','sca','tsrbs','fbp','iscx','blink','ids','concs','ds','brm','gcm','hbss','hrptmc','pmsc','ais','rpap','bgm','tsirp','purcs','hies','cbs','cbp','daxk','dbc','hric','hrobs','unit','gai','pfcs','phm','pmts','sfc','occpic','eca','mobqc','quo','tlmgt','iscr','imbd','hrss','bid','hss','ent','om','ocdpm','pmas','qcqi','caqm','mal','secguard','rpacp','gmc','gbs','xh_customize','tbp','hrti','img','kem','bastax','cad','pom','msmob','ocdma','mds','superquery','iscb','imic','fbd','ocfcmm','pds','dataportal','devportal','dmw','occpibc','mscon','ocepfp','ricc','ocolmm','ocorvc','pmct','sctm','sm','dmo','metric_library','mspur','occbo','qing','qing_map','qing_modeler','qing_rpt','qing_workbench','fibd','dma','drm','occpc','hrdi','i18n','pbd','saa','mps','hsbp','fmm','pmpd','hjm','hraic','nocode_sys','hbp','bdm','ocrpos','bdim','ocrspm','note','snap_center','bds','fidm','rpt','mcm','ap','hrip','ccm','hsom','hbpm','itp','tam','hcdm','tcvvt','tdm','md','devgptas','aikm','epbs','mpdm','ai','edah','hrbm','hpdi','tcnfep','bcr','cff','sar','wf','barcode','hscs','hsbs','wftask','bpm','bec','ocdbd','fcc','fcm','ptmm','rdesd','tcept','oatr','tsate','scp','srm','ccmcm','customize','docc','tsrbd','invp','sitcs','scmoc','tctf','som','bei','docm','drep','pssc','sou','ten','feed','tnd','msbd','qcbd','wtbd','fatvs','iscc','msisv','scc','mobim','bdtaxr','qitc','knct','metm','eafc_collect','fr','pdm','isf','epdm','epml','mtas','portal','potl','ysq_rpaac','ysq_rpamc','cdp','conl','eafc_aruse','rpc','pa','mscommon','cim','conbs','hrcc','hdm','hssc','irew','msmpmm','pmfs','qcnp','adm','pmm','mobsm','conp','far','gptas','aqap','bes','htm','ict','soecs','exp','kdem','tra','cons','rsa','bbc','cbei','iep','fgptas','hpfs','fircm','occm','fap','hspm','invsm','conm','ictm','tcsd','tccit','talp','creditm','eba','eafc_syset','frm','ocbsoc','pms','pcm','tctrc','fsa','bgrp','emr','fea','ar','hom','placs','pmd','hrdbs','cas','vmi','sbs','soecadm','pcs','fl','idi','msplan','tcct','tpo','mon','tgptas','egf','calx','tm','wtam','wts','myir','dhc','eb','gl','bgbd','bgc','ocbmall','receipt','cal','epmc','mrp','prop','mobpm','hspp','tcret','tiit','ttc','cadm','tctb','tmbrm','soehrr','mypr','pm','itc','hstc','hcss','til','totf','puin','sche','eafc_base','hrom','ocmpc','tcvat','am','eafc_fr','dcm','ham','hlcm','iit','hsas','lc','ism','soebs','cfm','mrm','eafc_fm','bree','hrcs','occc','tlmg','psd','wtabm','wtctd','wtes','aifs','fa','hrpi','ococic','sitbp','sitbs','tcetr','tctsa','tjga','ifp','cdm','eafc_store','evp','er','fs','supm','wklw','hpb','gtcp','fca','aef','ifm','wtbs','cexp','hrkp','hrdbs','htd','hpa','okr','sucp','tssrm','tsrom','tsppm','tsrf','tsivm','tsrpm','wtda','soeeopt','soepa','bbs'))" +
				") as b " +
				"WHERE b.fdata LIKE '%<MulQueryField>%'";
	}

	/**
	 * Same query with '<HisModelBasedataField>' in the final LIKE. Designs found here give no
	 * target ids, because the reference queries never read this element.
	 */
	private String getHisModelBasedataFieldCommonSQL() {
		return "/*dialect*/ " +
				"select 'N' as fbasedataid," +
				"b.fnumber," +
				"'N' as refapp," +
				"'N' as refformid " +
				" from ( " +
				"select tme.fid,tme.fnumber,tme.fdata from t_meta_entitydesign tme where tme.fbizappid in(select tmb.fid from t_meta_bizapp tmb where tmb.fnumber not in ('mdl','bal','sys','tpl','pmpm','base','ctsy','basedata','sbd','hrdt','haos','pmim','sw','pmp','hcsi','ssc','wtis','cc','aiqia','wtpd','aca','msrcs','lm','occba','ocsaa','src','plat','upm','soeem','soefam','frame','ocpos','rim','epa','bascs','dbd','cm','di','tcut','scf','tala','tdcs','tstpm','mobsp','bosext','dfa','cts','iba','ide','pur','im','recru','tso','mdr','tsrsc','pec','tspr','log','faf','opm','tai','tsirm','wtom','wtp','wtdtd','dpm','tda','mem','wtss','wtte','cosmic_mob_comp','pmco','wtpm','monm','dpa','mobpur','disp','integ','devnew','ocmem','tr','privacy','modelm','devset','sysext','ocric','wkrt','zerocode','pss','pmba','pmdc','em','tsivp','botp','devp','hbjm','kas','pmpt','ocgcm','qcp','ocococ','kcc','qcas','qcpp','open','bea','chatbi','cvp','orvc','tbo','bcc','fpm','fcs','gm','mbis','pos','ladder','basfi','secm','sysbd','hcf','ococ','ocic','pbs','pca','qcsp','lcs','bgmd','eci','rpads','apay','homs','pmbs','qcqs','aicc','pmem','sim','sca','tsrbs','fbp','iscx','blink','ids','concs','ds','brm','gcm','hbss','hrptmc','pmsc','ais','rpap','bgm','tsirp','purcs','hies','cbs','cbp','daxk','dbc','hric','hrobs','unit','gai','pfcs','phm','pmts','sfc','occpic','eca','mobqc','quo','tlmgt','iscr','imbd','hrss','bid','hss','ent','om','ocdpm','pmas','qcqi','caqm','mal','secguard','rpacp','gmc','gbs','xh_customize','tbp','hrti','img','kem','bastax','cad','pom','msmob','ocdma','mds','superquery','iscb','imic','fbd','ocfcmm','pds','dataportal','devportal','dmw','occpibc','mscon','ocepfp','ricc','ocolmm','ocorvc','pmct','sctm','sm','dmo','metric_library','mspur','occbo','qing','qing_map','qing_modeler','qing_rpt','qing_workbench','fibd','dma','drm','occpc','hrdi','i18n','pbd','saa','mps','hsbp','fmm','pmpd','hjm','hraic','nocode_sys','hbp','bdm','ocrpos','bdim','ocrspm','note','snap_center','bds','fidm','rpt','mcm','ap','hrip','ccm','hsom','hbpm','itp','tam','hcdm','tcvvt','tdm','md','devgptas','aikm','epbs','mpdm','ai','edah','hrbm','hpdi','tcnfep','bcr','cff','sar','wf','barcode','hscs','hsbs','wftask','bpm','bec','ocdbd','fcc','fcm','ptmm','rdesd','tcept','oatr','tsate','scp','srm','ccmcm','customize','docc','tsrbd','invp','sitcs','scmoc','tctf','som','bei','docm','drep','pssc','sou','ten','feed','tnd','msbd','qcbd','wtbd','fatvs','iscc','msisv','scc','mobim','bdtaxr','qitc','knct','metm','eafc_collect','fr','pdm','isf','epdm','epml','mtas','portal','potl','ysq_rpaac','ysq_rpamc','cdp','conl','eafc_aruse','rpc','pa','mscommon','cim','conbs','hrcc','hdm','hssc','irew','msmpmm','pmfs','qcnp','adm','pmm','mobsm','conp','far','gptas','aqap','bes','htm','ict','soecs','exp','kdem','tra','cons','rsa','bbc','cbei','iep','fgptas','hpfs','fircm','occm','fap','hspm','invsm','conm','ictm','tcsd','tccit','talp','creditm','eba','eafc_syset','frm','ocbsoc','pms','pcm','tctrc','fsa','bgrp','emr','fea','ar','hom','placs','pmd','hrdbs','cas','vmi','sbs','soecadm','pcs','fl','idi','msplan','tcct','tpo','mon','tgptas','egf','calx','tm','wtam','wts','myir','dhc','eb','gl','bgbd','bgc','ocbmall','receipt','cal','epmc','mrp','prop','mobpm','hspp','tcret','tiit','ttc','cadm','tctb','tmbrm','soehrr','mypr','pm','itc','hstc','hcss','til','totf','puin','sche','eafc_base','hrom','ocmpc','tcvat','am','eafc_fr','dcm','ham','hlcm','iit','hsas','lc','ism','soebs','cfm','mrm','eafc_fm','bree','hrcs','occc','tlmg','psd','wtabm','wtctd','wtes','aifs','fa','hrpi','ococic','sitbp','sitbs','tcetr','tctsa','tjga','ifp','cdm','eafc_store','evp','er','fs','supm','wklw','hpb','gtcp','fca','aef','ifm','wtbs','cexp','hrkp','hrdbs','htd','hpa','okr','sucp','tssrm','tsrom','tsppm','tsrf','tsivm','tsrpm','wtda','soeeopt','soepa','bbs'))" +
				") as b " +
				"WHERE b.fdata LIKE '%<HisModelBasedataField>%'";
	}

	/**
	 * Same query with '<MulHisModelBasedataField>' in the final LIKE, the last of the six tag
	 * checks.
	 */
	private String getMulHisModelBasedataFieldCommonSQL() {
		return "/*dialect*/ " +
				"select 'N' as fbasedataid," +
				"b.fnumber," +
				"'N' as refapp," +
				"'N' as refformid " +
				" from ( " +
				"select tme.fid,tme.fnumber,tme.fdata from t_meta_entitydesign tme where tme.fbizappid in(select tmb.fid from t_meta_bizapp tmb where tmb.fnumber not in ('mdl','bal','sys','tpl','pmpm','base','ctsy','basedata','sbd','hrdt','haos','pmim','sw','pmp','hcsi','ssc','wtis','cc','aiqia','wtpd','aca','msrcs','lm','occba','ocsaa','src','plat','upm','soeem','soefam','frame','ocpos','rim','epa','bascs','dbd','cm','di','tcut','scf','tala','tdcs','tstpm','mobsp','bosext','dfa','cts','iba','ide','pur','im','recru','tso','mdr','tsrsc','pec','tspr','log','faf','opm','tai','tsirm','wtom','wtp','wtdtd','dpm','tda','mem','wtss','wtte','cosmic_mob_comp','pmco','wtpm','monm','dpa','mobpur','disp','integ','devnew','ocmem','tr','privacy','modelm','devset','sysext','ocric','wkrt','zerocode','pss','pmba','pmdc','em','tsivp','botp','devp','hbjm','kas','pmpt','ocgcm','qcp','ocococ','kcc','qcas','qcpp','open','bea','chatbi','cvp','orvc','tbo','bcc','fpm','fcs','gm','mbis','pos','ladder','basfi','secm','sysbd','hcf','ococ','ocic','pbs','pca','qcsp','lcs','bgmd','eci','rpads','apay','homs','pmbs','qcqs','aicc','pmem','sim','sca','tsrbs','fbp','iscx','blink','ids','concs','ds','brm','gcm','hbss','hrptmc','pmsc','ais','rpap','bgm','tsirp','purcs','hies','cbs','cbp','daxk','dbc','hric','hrobs','unit','gai','pfcs','phm','pmts','sfc','occpic','eca','mobqc','quo','tlmgt','iscr','imbd','hrss','bid','hss','ent','om','ocdpm','pmas','qcqi','caqm','mal','secguard','rpacp','gmc','gbs','xh_customize','tbp','hrti','img','kem','bastax','cad','pom','msmob','ocdma','mds','superquery','iscb','imic','fbd','ocfcmm','pds','dataportal','devportal','dmw','occpibc','mscon','ocepfp','ricc','ocolmm','ocorvc','pmct','sctm','sm','dmo','metric_library','mspur','occbo','qing','qing_map','qing_modeler','qing_rpt','qing_workbench','fibd','dma','drm','occpc','hrdi','i18n','pbd','saa','mps','hsbp','fmm','pmpd','hjm','hraic','nocode_sys','hbp','bdm','ocrpos','bdim','ocrspm','note','snap_center','bds','fidm','rpt','mcm','ap','hrip','ccm','hsom','hbpm','itp','tam','hcdm','tcvvt','tdm','md','devgptas','aikm','epbs','mpdm','ai','edah','hrbm','hpdi','tcnfep','bcr','cff','sar','wf','barcode','hscs','hsbs','wftask','bpm','bec','ocdbd','fcc','fcm','ptmm','rdesd','tcept','oatr','tsate','scp','srm','ccmcm','customize','docc','tsrbd','invp','sitcs','scmoc','tctf','som','bei','docm','drep','pssc','sou','ten','feed','tnd','msbd','qcbd','wtbd','fatvs','iscc','msisv','scc','mobim','bdtaxr','qitc','knct','metm','eafc_collect','fr','pdm','isf','epdm','epml','mtas','portal','potl','ysq_rpaac','ysq_rpamc','cdp','conl','eafc_aruse','rpc','pa','mscommon','cim','conbs','hrcc','hdm','hssc','irew','msmpmm','pmfs','qcnp','adm','pmm','mobsm','conp','far','gptas','aqap','bes','htm','ict','soecs','exp','kdem','tra','cons','rsa','bbc','cbei','iep','fgptas','hpfs','fircm','occm','fap','hspm','invsm','conm','ictm','tcsd','tccit','talp','creditm','eba','eafc_syset','frm','ocbsoc','pms','pcm','tctrc','fsa','bgrp','emr','fea','ar','hom','placs','pmd','hrdbs','cas','vmi','sbs','soecadm','pcs','fl','idi','msplan','tcct','tpo','mon','tgptas','egf','calx','tm','wtam','wts','myir','dhc','eb','gl','bgbd','bgc','ocbmall','receipt','cal','epmc','mrp','prop','mobpm','hspp','tcret','tiit','ttc','cadm','tctb','tmbrm','soehrr','mypr','pm','itc','hstc','hcss','til','totf','puin','sche','eafc_base','hrom','ocmpc','tcvat','am','eafc_fr','dcm','ham','hlcm','iit','hsas','lc','ism','soebs','cfm','mrm','eafc_fm','bree','hrcs','occc','tlmg','psd','wtabm','wtctd','wtes','aifs','fa','hrpi','ococic','sitbp','sitbs','tcetr','tctsa','tjga','ifp','cdm','eafc_store','evp','er','fs','supm','wklw','hpb','gtcp','fca','aef','ifm','wtbs','cexp','hrkp','hrdbs','htd','hpa','okr','sucp','tssrm','tsrom','tsppm','tsrf','tsivm','tsrpm','wtda','soeeopt','soepa','bbs'))" +
				") as b " +
				"WHERE b.fdata LIKE '%<MulHisModelBasedataField>%'";
	}

	/**
	 * Logs the row counts of three HR tables, each under a fixed type label, in the order
	 * haosadminorg, hbpmposition, hrpiperson. Each count is a separate query, so an exception in
	 * one stops the ones after it.
	 */
	private void queryHRBaseDataCount(String tenantId, String tenantCode, String accountId) {
		// count(*) is aliased cnt because queryHRBaseData reads exactly that label; the last
		// argument is only the type label printed in the log line.
		queryHRBaseData(tenantId, tenantCode, accountId, "/*dialect*/ select count(*) as cnt from t_haos_adminorg", "haosadminorg");
		queryHRBaseData(tenantId, tenantCode, accountId, "/*dialect*/ select count(*) as cnt from t_hbpm_position", "hbpmposition");
		queryHRBaseData(tenantId, tenantCode, accountId, "/*dialect*/ select count(*) as cnt from t_hrpi_person", "hrpiperson");
	}

	/**
	 * Runs one count query on the route named hr, not the meta route used by the reference scans,
	 * and logs the number under the given type label.
	 */
	private void queryHRBaseData(String tenantId, String tenantCode, String accountId, String sql, String type) {
		// The handler returns the int of the first row's cnt, or 0 when no row comes back;
		// count(*) without GROUP BY always yields one row, so 0 normally means an empty table.
		int count = DB.query(new DBRoute("hr"), sql, resultSet -> {
			if (resultSet.next()) {
				return resultSet.getInt("cnt");
			}
			// Reached only when the result set holds no row at all.
			return 0;
		});
		// Positive counts go under the Count marker with the number; zero goes under a separate
		// Zero marker without a count field, so empty tables can be found by searching that one
		// prefix.
		if (count > 0) {
			LOG.info("HRTSCCustomReferenceBaseDataCount type={} tenantId={},tenantCode={},AccountId={},count={}", type, tenantId, tenantCode, accountId, count);
		} else {
			// Same tenant fields as the Count line, so a zero result can still be tied to its
			// tenant and account.
			LOG.info("HRTSCCustomReferenceBaseDataZero type={} tenantId={},tenantCode={},AccountId={}", type, tenantId, tenantCode, accountId);
		}
	}

}
