/*
 * Defines the numeric outcome codes of the database layer as int constants. 0 means success and 1
 * means no data, 501 and 502 are the generic SQL exception and warning, and the specific codes
 * fall in blocks by thousands. Warnings start at 1001, connection and license codes at 2003,
 * statement text codes at 10001, dictionary codes at 15000, query and runtime codes at 20000 and
 * 25000, and component, JDBC-level and shutdown codes run from 35000 up to 90011. The type has no
 * state and no methods. Each field is a compile-time constant, so the compiler copies its value
 * into every class that names it, and changing a value needs those classes rebuilt.
 */
package com.taldevex.dbexcp;

/**
 * Interface fields are implicitly public, static and final, so each field below is a shared
 * constant with no instance. A class can implement this interface to use the names without
 * qualification, and that brings them into its subclasses too.
 */
public interface dbexcpConstants
{
	/**
	 * 0 and 1 are the only values below 500. A test for success by value must compare with 0
	 * exactly, since 1 marks the no-data outcome and is not an error code from a higher block.
	 */
	public final static int dbexcpSuccessfulCompletion = 0;
	public final static int dbexcpNoDataFound = 1;
	/**
	 * 501 and 502 are the generic SQL exception and warning codes. They stand apart from the
	 * specific codes, all of which start at 1001 or above.
	 */
	public final static int dbexcpSQLException = 501;
	public final static int dbexcpSQLWarning = 502;

	/**
	 * Warning codes fill 1001 to 1029 without a gap. Most of their names carry a W after the
	 * prefix, but 1025, 1027 and 1028 do not, so the numeric range, not the letter, is what groups
	 * them.
	 */
	public final static int dbexcpWQExprTooLong = 1001;
	public final static int dbexcpWDefValueTooLong = 1002;
	public final static int dbexcpWDynamicResultSets = 1003;
	public final static int dbexcpWAdditionalResultSets = 1004;
	public final static int dbexcpWTooManyResultSets = 1005;
	public final static int dbexcpWCursorConflict = 1006;
	public final static int dbexcpWDisconnectError = 1007;
	public final static int dbexcpWNullValueEliminated = 1008;
	public final static int dbexcpWStringRightTruncation = 1009;
	public final static int dbexcpWPrivilegeNotRevoked = 1010;
	public final static int dbexcpWRoleNotRevoked = 1011;
	public final static int dbexcpWZipBitPadding = 1012;
	public final static int dbexcpWSearchCondTooLong = 1013;
	public final static int dbexcpWExternalRoutine = 1014;
	/**
	 * dbexcpOrderByExpNotFound at 15008 is a different constant. The two names differ only by the
	 * W, so picking the wrong one moves the reported code from the warning range into the
	 * dictionary range.
	 */
	public final static int dbexcpWOrderByExpNotFound = 1015;
	public final static int dbexcpWMismatchInAssignmentTerms = 1016;
	
	// old or existing database warnings
	public final static int dbexcpWOldDB = 1017;
	/**
	 * Connecting to and overwriting an existing database get consecutive warning codes, 1018 and
	 * 1019. Both are separate from the old-database code 1017 and from dbexcpDBAlreadyExists at
	 * 79002.
	 */
	public final static int dbexcpWDBExistsConnecting = 1018;
	public final static int dbexcpWDBExistsOverwriting = 1019;
	
	public final static int dbexcpWGrantToDBANotAllowed = 1020;
	public final static int dbexcpWGrantToSchemaOwnerNotAllowed = 1021;
	public final static int dbexcpWCannotGrantPrivToYourGrantor = 1022;
	public final static int dbexcpWCannotGrantRoleToYourGrantor = 1023;
	// Default role not set
	public final static int dbexcpWDefaultRoleNotSet = 1024;
	// cursor downgraded
	public final static int dbexcpCursorDowngraded = 1025;
	
	/**
	 * This is the warning form at 1026. dbexcpPreviousDBCreateFailed at 90008, in the shutdown and
	 * startup block, has a different value, so the W decides which range the outcome lands in.
	 */
	public final static int dbexcpWPreviousDBCreateFailed = 1026;
	
	// evaluation and restricted version messages
	public final static int dbexcpEvalMsg = 1027;
	/**
	 * The evaluation and restricted-version messages sit inside the warning run, at 1027 and 1028,
	 * rather than near the license codes that start at 2019.
	 */
	public final static int dbexcpRestrictedVersionMsg = 1028;
	
	// warning when binary data is truncated
	public final static int dbexcpWBinaryDataRightTruncation = 1029;
	
	/**
	 * Connection and environment codes run from 2003 to 2031 with holes, for example 2005, 2007,
	 * 2008, 2010, 2011 and 2013. A new code here must be checked against the whole file, not just
	 * its neighbours.
	 */
	public final static int dbexcpNoConnectionExists = 2003;
	public final static int dbexcpConnectionRejected = 2004;
	public final static int dbexcpConnectionFailure = 2006;
	public final static int dbexcpJDBCDriverNotFound = 2009;
	// time limit expired
	public final static int dbexcpTimeLimitExpired = 2012;
	/**
	 * This lock-related code, 2014, is separate from the lock codes 84000 to 84006 further down. A
	 * check for one does not match the other.
	 */
	public final static int dbexcpLockedByAnotherProcess = 2014;
	public final static int dbexcpDataSourceNotFound = 2015;
	
	public final static int dbexcpMismatchClientServerVersions = 2016;
	public final static int dbexcpServerNewerVersion = 2017;
	public final static int dbexcpTriggerUpgradeFailed = 2018;		
	// 라이선스가 없는경우와 틀린 라이선스를 사용한 경우
	// 메시지를 구분하여야 함.	
	//no license file
	public final static int dbexcpLicenseFileNotFoundDefault = 2019;
	/**
	 * The plain not-found code is 2020 and its Default form is 2019, one lower. The license codes
	 * are interleaved with the version and encryption codes at 2023 and 2024, so license cases
	 * cannot be found by a single range test.
	 */
	public final static int dbexcpLicenseFileNotFound = 2020;
	//invalid, corrupted license file
	public final static int dbexcpLicenseFileInvalidDefault = 2021;
	public final static int dbexcpLicenseFileInvalid = 2022;			
	public final static int dbexcpVersionNotSame = 2023;
	public final static int dbexcpEncryptionNotAllowed = 2024;
	/**
	 * The order is reversed from the pairs above: the plain not-matching code is 2025 and its
	 * Default form is 2026. The Default variant therefore cannot be found by subtracting one from
	 * the plain code, as it can for 2020 and 2022.
	 */
	public final static int dbexcpLicenseFileNotMatching = 2025;
	public final static int dbexcpLicenseFileNotMatchingDefault = 2026;
	
	public final static int dbexcpUpgradeFailed = 2027;
	/**
	 * dbexcpVersionNotSame at 2023 and dbexcpMismatchClientServerVersions at 2016 are other
	 * version codes with their own values. None of them is an alias of another.
	 */
	public final static int dbexcpVersionNotMatch = 2028;
	public final static int dbexcpUseWithError = 2029;
	public final static int dbexcpNodeError = 2030;
	/**
	 * 2031 is the last code in the connection block, and the next assigned value jumps to 10001.
	 */
	public final static int dbexcpIniFileNotFound=2031;
	
	/**
	 * Statement text and definition codes run from 10001 to 10067 with no gap. 10001 is the
	 * general invalid-SQL code that heads the block.
	 */
	public final static int dbexcpInvalidSQL = 10001;
	public final static int dbexcpMissingEndingDoubleQuote = 10002;
	public final static int dbexcpMissingEndingSingleQuote = 10003;
	public final static int dbexcpUnexpectedCharacterFound = 10004;
	public final static int dbexcpUnexpectedTokenFound = 10005;
	public final static int dbexcpExpectedTerm = 10006;
	public final static int dbexcpMissingQueryExpression = 10007;
	public final static int dbexcpNotConstantExpression = 10008;
	public final static int dbexcpMissingRelationalOperator = 10009;
	public final static int dbexcpInvalidSQLDatatype = 10010;
	/**
	 * The LOB size code here, 10011, is separate from the length codes dbexcpBlobLengthTooLarge at
	 * 86001 and dbexcpClobLengthTooLarge at 86004, and from the conversion code at 82003.
	 */
	public final static int dbexcpLOBSizeTooLarge = 10011;
	public final static int dbexcpInvalidDefaultValue = 10012;
	public final static int dbexcpDefaultValuesFound = 10013;
	public final static int dbexcpInvalidBlobFormat = 10014;
	public final static int dbexcpLikeOnlyForCharacters = 10015;
	public final static int dbexcpInvalidGrantObjectType = 10016;
	public final static int dbexcpInvalidGrantPrivilegeType = 10017;
	public final static int dbexcpInvalidRevokeObjectType = 10018;
	public final static int dbexcpInvalidRevokePrivilegeType = 10019;
	public final static int dbexcpInvalidTableBefore = 10020;
	public final static int dbexcpInvalidAfterDeleteStatement = 10021;
	public final static int dbexcpInvalidBeforeDelete = 10022;
	public final static int dbexcpInvalidBeforeInsert = 10023;
	public final static int dbexcpInvalidAliasValuesEqual = 10024;
	public final static int dbexcpNoSuchSetParameter = 10025;
	public final static int dbexcpNoReferentialAction = 10026;
	public final static int dbexcpScaleGPrecision = 10027;
	public final static int dbexcpLobPageSizeTooLarge = 10028;
	public final static int dbexcpTooManyPageSizes = 10029;
	public final static int dbexcpDupPageSizeDef = 10030;
	public final static int dbexcpSizeTooSmall = 10031;
	public final static int dbexcpTblPageSizeTooLarge = 10032;
	public final static int dbexcpNewValuesStatementTrigger = 10033;
	public final static int dbexcpInvalidRowTrigger = 10034;
	public final static int dbexcpOnlyRoutineInvocationAllowed = 10035;
	public final static int dbexcpInvalidTriggerAliasNameUsed = 10036;
	public final static int dbexcpTableNotFoundForTrigger = 10037;
	public final static int dbexcpInvalidInsertTrigger = 10038;
	public final static int dbexcpInvalidDeleteTrigger = 10039;
	public final static int dbexcpTriggerAliasExists = 10040;
	public final static int dbexcpInvalidStatementTrigger = 10041;
	public final static int dbexcpInvalidBeforeTrigger = 10042;
	public final static int dbexcpInvalidParameterMode = 10043;
	public final static int dbexcpNoColumnsExistForConstraint = 10044;
	public final static int dbexcpFloatPrecisionGreaterSizeNotAllowed = 10045;
	public final static int dbexcpInvalidRightJoin = 10046;
	public final static int dbexcpViewTextTooLong = 10047;
	public final static int dbexcpViewContainsParameter = 10048;
	/**
	 * The union mismatch code here is 10049, while dbexcpIncompatibleTypesInUnion is 15035 and the
	 * expression-count case is 15036. Union problems therefore span two blocks.
	 */
	public final static int dbexcpDifferentUnionTypes = 10049;
	public final static int dbexcpInvalidDatatypeForIdentity = 10050;
	public final static int dbexcpInvalidIdentityValue = 10051;
	public final static int dbexcpDuplicateIdentityColumn = 10052;
	public final static int dbexcpGeneratedKeysLimitReached = 10053;
	public final static int dbexcpIdentityColumnNoUpdate = 10054;
	/**
	 * Statement-not-allowed outcomes have several codes: 10055 here, dbexcpStmtNotAllowed at 25417
	 * and dbexcpTrigSetNotAllowed at 86037. Each is its own value.
	 */
	public final static int dbexcpTriggerStmtNotAllowed = 10055;
	// trigger compilation error
	public final static int dbexcpTriggerCompilationErr = 10056;
	public final static int dbexcpConstantAllowedInValues = 10057;
	public final static int dbexcpUnterminatedComment = 10058;
	// index row too long
	public final static int dbexcpIndexRowTooLong = 10059;
	
	public final static int dbexcpColumnNameIsReservedWord = 10060;
	
	public final static int dbexcpSubQueryNotAllowedInTrigger = 10061;
	
	// Invalid locale
	public final static int dbexcpInvalidLocale = 10062;
	public final static int dbexcpInvalidDeferrableConstraint = 10063;
	public final static int dbexcpDeferredUniqueConstraintNotSupported = 10064;
	public final static int dbexcpConstraintIsNotDeferrable = 10065;
	
	/**
	 * 10066 is the key-length case and sits apart from the row-length code at 10059. Both stay
	 * inside the statement block, not the index block at 35000.
	 */
	public final static int dbexcpIndexKeyTooLong = 10066;
	public final static int dbexcpCaseAllResultsNull = 10067;

	/**
	 * Dictionary codes start at 15000. Unlike the 10000 block, this range has holes, for example
	 * at 15034, 15041 and 15054, and it continues past 15123 into a separate group at 15300.
	 */
	public final static int dbexcpDataDictionary = 15000;
	public final static int dbexcpAccessRuleViolation = 15001;
	public final static int dbexcpDependentConstraintsExist = 15002;
	public final static int dbexcpAmbiguousColumnReference = 15003;
	public final static int dbexcpColumnNotFoundInTable = 15004;
	public final static int dbexcpTableNameTwice = 15005;
	public final static int dbexcpInvalidTable = 15006;
	public final static int dbexcpInvalidOrderByNumber = 15007;
	public final static int dbexcpOrderByExpNotFound = 15008;
	
	public final static int dbexcpTableNotFound = 15009;
	public final static int dbexcpIndexNotFound = 15010;
	public final static int dbexcpTableExists = 15011;
	public final static int dbexcpIndexExists = 15012;
	public final static int dbexcpSchemaNotFound = 15013;
	public final static int dbexcpColumnTooLong = 15014;
	public final static int dbexcpMultiplePrimaryKeys = 15015;
	public final static int dbexcpKeyColumnNull = 15016;
	public final static int dbexcpForeignKeyNotExist = 15017;
	public final static int dbexcpUndefinedColumn = 15018;
	public final static int dbexcpDuplicateColumn = 15019;
	public final static int dbexcpNotGroupColumn = 15020;
	public final static int dbexcpDatabaseNotFound = 15021;
	public final static int dbexcpUserNotFound = 15022;
	public final static int dbexcpRoutineNotFound = 15023;
	public final static int dbexcpTriggerNotFound = 15024;
	public final static int dbexcpNoRoutineFound = 15025;
	public final static int dbexcpRoutineAlreadyExists = 15026;
	public final static int dbexcpTriggerAlreadyExists = 15027;
	public final static int dbexcpRoutineRuntimeException = 15028;
	public final static int dbexcpRoutineMethodNotFound = 15029;
	public final static int dbexcpRoutineNullParameterException = 15030;
	public final static int dbexcpRoutineNameError = 15031;
	public final static int dbexcpInvalidJoinColumnReference = 15032;
	public final static int dbexcpCreateOpenDatabase = 15033;
	
	/**
	 * The union and case type codes here, 15035 and 15120, sit in the dictionary range. The case
	 * code 10067 and the union code 10049 sit in the statement range.
	 */
	public final static int dbexcpIncompatibleTypesInUnion = 15035;
	public final static int dbexcpNumberOfExpressionsDifferentInUnion = 15036;
	public final static int dbexcpSchemaIdNotFound = 15037;
	public final static int dbexcpTableIdNotFound= 15038;
	public final static int dbexcpUpdateSetDifferentNumber= 15039;
	public final static int dbexcpRoutineSpecificSchemaMismatch = 15040;
	public final static int dbexcpNoPrimaryForeignKeysPair= 15042;
	public final static int dbexcpInvalidNegateDataType = 15043;
	public final static int dbexcpPrimaryKeyDefaultNull = 15044;	
	public final static int dbexcpInvalidConstraintType = 15045;
	/**
	 * The routine-not-found names here and at 15023, together with dbexcpNoRoutineFound at 15025,
	 * make three separate values. A test for one of them matches neither of the others.
	 */
	public final static int dbexcpRoutineNotFound2 = 15046;
	public final static int dbexcpInvalidFKColCnt = 15047;
	public final static int dbexcpInvalidFKColMismatch = 15048;
	/**
	 * The schema create and drop variants, 15049 and 15050, differ from the general access-rule
	 * code 15001 and from the role variant 15079. A test for 15001 alone matches none of them.
	 */
	public final static int dbexcpAccessRuleViolationSchemaCreate = 15049;
	public final static int dbexcpAccessRuleViolationSchemaDrop = 15050;
	public final static int dbexcpConstraintColumnNotFound = 15051;
	public final static int dbexcpColumnMultiUseInConstraint = 15052;
	
	// Wrong body for specified BODY LANGUAGE for Stored Routines
	public final static int dbexcpRoutineBodyLanguageMismatch = 15053;
	
	public final static int dbexcpNotFullyQualifiedUsingClause = 15055;
	
	
	public final static int dbexcpConstraintNotFound = 15056;
	public final static int dbexcpConstraintExists = 15057;
	
	public final static int dbexcpNoPrimaryKeyFound = 15058;
	public final static int dbexcpLanguageRoutineBodyMismatch = 15059;
	public final static int dbexcpRoutineNotOutParameter = 15060;
		
	public final static int dbexcpRoutineTypesAllowed = 15061;
	
	public final static int dbexcpDuplicateNaturalJoinColumn = 15062;
	public final static int dbexcpAmbiguousUsingJoinColumn = 15063;	
	public final static int dbexcpAmbiguousViewColumnName = 15064;
	
	public final static int dbexcpNumViewColsMismatch = 15065;
	public final static int dbexcpViewNotAllowed = 15066;
	public final static int dbexcpRefConstraintReferencesView = 15067;
	
	public final static int dbexcpViewNotUpdateable = 15068;
	public final static int dbexcpSimilarIndexExists = 15069;
	public final static int dbexcpDependentViewExists = 15070;
	
	/**
	 * User, role and privilege codes fill 15071 to 15096 without a gap, ending with the
	 * predefined-user code.
	 */
	public final static int dbexcpIllegalUserOrRoleName = 15071;
	public final static int dbexcpUserOrRoleNotFound = 15072;
	public final static int dbexcpRoleAlreadyExists = 15073;
	public final static int dbexcpRoleGrantCycle = 15074;
	public final static int dbexcpCurrentRoleIsNull = 15075;
	public final static int dbexcpCannotDropPredefinedUser = 15076;
	public final static int dbexcpCannotDropPredefinedRole = 15077;
	public final static int dbexcpCannotDropDBOwner = 15078;
	public final static int dbexcpRoleAccessRuleViolation = 15079;
	public final static int dbexcpGrantPrivViolation = 15080;
	public final static int dbexcpGrantRoleViolation = 15081;
	public final static int dbexcpDependentTablePrivExists = 15082;
	public final static int dbexcpDependentColumnPrivExists = 15083;
	public final static int dbexcpDependentRoutinePrivExists = 15084;
	public final static int dbexcpDependentRoleExists = 15085;
	public final static int dbexcpDependentUserExists = 15086;
	public final static int dbexcpNotAuthorized = 15087;
	public final static int dbexcpMustBeDBA = 15088;
	public final static int dbexcpIndexAndTableSchemaNotSame = 15089;
	public final static int dbexcpDependentIndexesExist = 15090;
	public final static int dbexcpDependentRoutinesExist = 15091;
	public final static int dbexcpDependentSchemasExist = 15092;
	public final static int dbexcpDependentTablesExist = 15093;
	public final static int dbexcpDependentTriggersExist = 15094;
	public final static int dbexcpInvalidPassword = 15095;
	public final static int dbexcpPredefinedUserAlreadyExists = 15096;
	
	public final static int dbexcpTableChanged = 15097;
	public final static int dbexcpRoutineMustBeStatic = 15098;
	public final static int dbexcpDependentViewsExist = 15099;

	public final static int dbexcpRenameTableSchemaInvalid = 15100;
	public final static int dbexcpRenameTableNameExists = 15101;

	public final static int dbexcpTempTableNotAllowed = 15102;
	public final static int dbexcpPrimaryKeyRequired = 15103;
	public final static int dbexcpPrimaryKeyAlreadyExists = 15104;
	public final static int dbexcpPrimaryKeyCannotBeDropped = 15105;
	public final static int dbexcpColumnCannotBeDropped = 15106;
	public final static int dbexcpIdentityColumnNotAllowed = 15107;
	public final static int dbexcpTempKeySequencedTabsNotSupported = 15108;
	public final static int dbexcpForUpdateNotAllowed = 15109;
	public final static int dbexcpAmbiguousOrderByReference = 15110;
	public final static int dbexcpTableStructureNotMatch = 15111;
	public final static int dbexcpCallStatementRequired = 15112;
	public final static int dbexcpRoutineInvalidParamIndex = 15113;
	public final static int dbexcpCantAlterDataType = 15114;
	public final static int dbexcpCantDecDataLength = 15115;
	// can't alter columns that are used in indexes and constraints
	public final static int dbexcpCantAlterColUsedInRC = 15116;

	public final static int dbexcpCantAlterDefValInIndexTable = 15117;

	// can't alter columns data length such that existing values
	// in data become too large
	public final static int dbexcpCantAlterThisDataLength = 15118;
	
	// not null가 붙은 컬럼에 null을 적용해서 에러 발생.
	public final static int dbexcpCantAlterToNull = 15119;
	
	public final static int dbexcpIncompatibleTypesInCase = 15120;
	
	public final static int dbexcpRenameColumnNameExists = 15121;

	/**
	 * The codes with suffix 2, 15122 and 15123, are separate values from
	 * dbexcpDependentConstraintsExist at 15002 and dbexcpDependentTriggersExist at 15094. They are
	 * not aliases.
	 */
	public final static int dbexcpDependentConstraintsExist2 = 15122;
	public final static int dbexcpDependentTriggersExist2 = 15123;

	/**
	 * A second dictionary group begins at 15300, well past 15123. Its schema codes are 15300,
	 * 15302 and 15303, with no code at 15301, and the truncate check follows at 15304.
	 */
	public final static int dbexcpInvalidSchema = 15300;
	public final static int dbexcpInvalidSchemaList = 15302;
	public final static int dbexcpInvalidSchemaUser = 15303;
	
	public final static int dbexcpTruncateTableCheckFailed = 15304;
	


	/**
	 * Query planning codes take 20000 to 20004, with 20000 as the general code of the group.
	 */
	public final static int dbexcpQueryError = 20000;
	public final static int dbexcpNoPlanDueToHalloweenProb = 20001;
	public final static int dbexcpNoPlanDueToForcedJoinOrder = 20002;
	public final static int dbexcpNoPlanGenerated = 20003;
	public final static int dbexcpOptimizerInternalError = 20004;
	/**
	 * Runtime codes start at 25000 and split into sub-blocks by hundreds. 25001 to 25039 cover
	 * general execution, 25101 cursors, 25201 data, 25301 external and stored routines, 25401
	 * transactions, and 25501 to 25703 triggers.
	 */
	public final static int dbexcpRuntimeExecution = 25000;
	public final static int dbexcpRTEBind = 25001;
	public final static int dbexcpRTEDescribe = 25002;
	public final static int dbexcpRTEFetch = 25003;
	public final static int dbexcpMarkerMismatch = 25004;
	public final static int dbexcpInvalidBooleanValue = 25005;
	public final static int dbexcpNotSupported = 25006;
	public final static int dbexcpCastResultType = 25007;
	public final static int dbexcpNullNotAllowed = 25008;
	/**
	 * The log-off code, 25009, pairs with the log-on code 25020 below. The two are not adjacent,
	 * so one cannot be derived from the other.
	 */
	public final static int dbexcpLogOffInTxn = 25009;
	public final static int dbexcpInvStmtForPlanOnly = 25010;

	// comparing a single value of more than one row
	public final static int dbexcpNotSingleScalarValue = 25011;

	/**
	 * Result set state outcomes appear here at 25012, at dbexcpInvalidatedResultSet 86018 and at
	 * dbexcpInvalidRsState 86028. Each is a separate value.
	 */
	public final static int dbexcpInvalidResultSet = 25012;
	public final static int dbexcpRTEGetResultSet = 25013;
	
	public final static int dbexcpUserSignalStatementInvoked = 25014;

	public final static int dbexcpInvalidConversion = 25015;
	public final static int dbexcpDefaultValueRequired = 25016;

	/* Related to ResultSet */
	public final static int dbexcpInvalidResultSetType = 25017; 
	public final static int dbexcpInvalidResultSetCType = 25018; 
	public final static int dbexcpInvalidResultSetMethod = 25019; 

	// set log on is not allowed inside a transaction
	public final static int dbexcpLogOnInTxn = 25020;
	// a connection is set with invalid isolation level and access mode
	// combination
	public final static int dbexcpInvalidIsolationAccessCombo = 25021;
	
	/**
	 * These runtime connection codes, 25022 and 25023, differ from dbexcpNoConnectionExists at
	 * 2003 in the connection block.
	 */
	public final static int dbexcpInvalidConnection = 25022;	
	public final static int dbexcpNoConnectionFound = 25023;

	// XA	
	public final static int dbexcpXATranExist = 25024;
	/**
	 * These XA transaction codes, 25024 to 25026, are separate from the XA block at 28000 to
	 * 28024.
	 */
	public final static int dbexcpXATranNotFound = 25025;
	public final static int dbexcpXAInvalidScan = 25026;
	
	// cannot set isolation level - transaction in use
	public final static int dbexcpTxnInUse = 25027;

	public final static int dbexcpSetTransactionFailed = 25028;

	/**
	 * Backup codes take 25029 to 25032, then 25035 and 25036. The internal-error and temp-table
	 * codes sit between them at 25033 and 25034.
	 */
	public final static int dbexcpNotToolsBackup = 25029;
	public final static int dbexcpInvalidBackupClass = 25030;
	public final static int dbexcpBackupSecurityViolation = 25031;
	public final static int dbexcpBackupError = 25032;

	/**
	 * This general runtime internal error, 25033, differs from the optimizer internal error 20004,
	 * the catalog internal error 40001 and the sync internal error 70000.
	 */
	public final static int dbexcpInternalError = 25033;
	public final static int dbexcpTempTableInUse = 25034;
	
	public final static int dbexcpBackupCancelled = 25035;

	public final static int dbexcpBackupInProgress = 25036;
	
	// Execution of Stored Routines disallowed
	public final static int dbexcpSpSecurity = 25037;

	/**
	 * Query timeout and cancel take 25038 and 25039, closing the general runtime run.
	 * dbexcpTimeLimitExpired at 2012, dbexcpLockTimeOut at 84000 and dbexcpCancelled at 86030 are
	 * all different values.
	 */
	public final static int dbexcpQueryTimeout = 25038;
	public final static int dbexcpQueryCancelled = 25039;
	
	// Cursors
	public final static int dbexcpAmbigousCursorName = 25101;
	/**
	 * Cursor codes fill 25101 to 25108 without a gap. dbexcpCursorDowngraded, by contrast, sits in
	 * the warning block at 1025.
	 */
	public final static int dbexcpInvalidCursorName = 25102;
	public final static int dbexcpCursorSensitivityRejected = 25103;
	public final static int dbexcpCursorSensitivityFailed = 25104;
	public final static int dbexcpInvalidCursorState = 25105;
	public final static int dbexcpCursorOperationFailed = 25106;
	public final static int dbexcpCursorUpdateFailed = 25107;	
	public final static int dbexcpNotOnValidRow = 25108;
	
	// Data as columns, rows, and expressions
	public final static int dbexcpDEStringRightTruncation = 25201;
	/**
	 * Data codes run from 25201 to 25234 without a gap. The user and schema codes at 25227 and
	 * 25228 and the duplicate-row code at 25229 are placed inside this run.
	 */
	public final static int dbexcpDENullValueNoIndicator = 25202;
	public final static int dbexcpDENumericValueRange = 25203;
	public final static int dbexcpDENullValueNotAllowed = 25204;
	public final static int dbexcpDEErrorInAssignment = 25205;
	public final static int dbexcpDEInvalidDatetimeFormat = 25206;
	public final static int dbexcpDEDatetimeOverflow = 25207;
	public final static int dbexcpDEInvalidTimezone = 25208;
	public final static int dbexcpDEInvalidIndicatorValue = 25209;
	public final static int dbexcpDESubstringError = 25210;
	public final static int dbexcpDEDivisionByZero = 25211;
	public final static int dbexcpDEInvalidUpdateValue = 25212;
	public final static int dbexcpDEIntervalOverflow = 25213;
	public final static int dbexcpDEInvalidCharCast = 25214;
	public final static int dbexcpDEInvalidEscapeChar = 25215;
	public final static int dbexcpDEInvalidLimitValue = 25216;
	public final static int dbexcpDEIndicatorOverflow = 25217;
	public final static int dbexcpDEInvalidParameterValue = 25218;
	public final static int dbexcpDEInvalidEscapeSequence = 25219;
	public final static int dbexcpDEStringLengthMismatch = 25220;
	public final static int dbexcpDETrimError = 25221;
	public final static int dbexcpDERowAlreadyExists = 25222;
	public final static int dbexcpDENullValueInTarget = 25223;
	public final static int dbexcpDEInvalidExpression = 25224;
	public final static int dbexcpDENullRowNotAllowed = 25225;
	public final static int dbexcpDENoApplicableCastOperator = 25226;
	
	/**
	 * Already-exists outcomes do not share one range. The schema code is 25228 here,
	 * dbexcpTableExists is 15011 and dbexcpRoleAlreadyExists is 15073.
	 */
	public final static int dbexcpUserAlreadyExists = 25227;
	public final static int dbexcpSchemaAlreadyExists = 25228;
	
	/**
	 * Duplicate rows have two codes, this one at 25229 and dbexcpDERowAlreadyExists at 25222, and
	 * neither is an alias of the other.
	 */
	public final static int dbexcpDuplicateRow = 25229;
	public final static int dbexcpDEInvalidBlobDataLength = 25230;
	
	public final static int dbexcpDEBinaryData = 25231;
	
	public final static int dbexcpDECharacterData = 25232;
	
	public final static int dbexcpDEInvalidClobDataLength = 25233;	

	// index organized tables cannot have large LOBs	
	public final static int dbexcpIndexOrgLargeLobsNotSupported = 25234;
	
	// external routine invocation
	public final static int dbexcpERContainingSQLDisallowed = 25301;
	public final static int dbexcpERModifyingSQLDisallowed = 25302;
	public final static int dbexcpERProhibitedSQLStmt = 25303;
	public final static int dbexcpERReadingSQLDisallowed = 25304;
	public final static int dbexcpERInvalidSQLStateReturned = 25305;
	public final static int dbexcpERNullValueNotAllowed = 25306;

	// Stored Routines/Triggers
	public final static int dbexcpSRModifyingSQLDisallowed = 25307;
	/**
	 * The stored-routine codes 25307 to 25309 follow the external-routine codes 25302 to 25304
	 * name for name, each five higher. That offset holds only because both runs are written in the
	 * same order.
	 */
	public final static int dbexcpSRProhibitedSQLStmt = 25308;
	public final static int dbexcpSRReadingSQLDisallowed = 25309;
	public final static int dbexcpSRNoReturnStatementExecuted = 25310;

	/**
	 * Transaction codes begin at 25401 with the general initiation code. Its more specific cases
	 * follow through 25410, and 25411 to 25416 cover rollback and savepoint outcomes.
	 */
	public final static int dbexcpInvalidTransactionInitiation = 25401;
	public final static int dbexcpITSActiveSQLX = 25402;
	public final static int dbexcpITSBranchXactive = 25403;
	public final static int dbexcpITSAccessMode = 25404;
	public final static int dbexcpITSIsolationLevel = 25405;
	public final static int dbexcpITSNoActiveSQLX = 25406;
	public final static int dbexcpITSReadOnlySQLX = 25407;
	public final static int dbexcpITSMixingSchemaDataStmts = 25408;
	public final static int dbexcpITSHeldCursorIsolationLevel = 25409;
	public final static int dbexcpITSInvalidXTermination = 25410;

	public final static int dbexcpXRBSerializationFailure = 25411;
	public final static int dbexcpXRBIntegrityConstraintViolation = 25412;
	public final static int dbexcpXRBCompletionUnknown = 25413;
	public final static int dbexcpXRBTriggeredActionExcept = 25414;
	public final static int dbexcpSavepointSpecificationExcept = 25415;
	public final static int dbexcpTooManySavepoints = 25416;
	
	// not allow call/vendor/jdbc in a trigger body
	public final static int dbexcpStmtNotAllowed = 25417;
	
	// data logging
	public final static int dbexcpDataLogOff = 25418;
	
	/**
	 * This runtime I/O code, 25419, is one of several I/O codes, alongside 75000 for files, 77003
	 * for sorting, 83002 for the network and 86021 for result sets. They are separate values, so a
	 * test for one covers none of the others.
	 */
	public final static int dbexcpIOException = 25419;
	
	/**
	 * Trigger action codes are 25501, 25702 and 25703, and no value between 25502 and 25701 is
	 * assigned here.
	 */
	public final static int dbexcpTriggerActionException = 25501;		
	// AFTER ROW trigger error updating dependent constraints
	public final static int dbexcpTriggerDataChangeViolation = 25702;
	// AFTER ROW trigger maximum recursion level is exceeded
	public final static int dbexcpTriggerExceedMaxRecursionLevel = 25703;

	/**
	 * Cardinality, check-option and integrity violations take 26801 to 26803, outside the 25000
	 * runtime sub-blocks. The referential-integrity code is separate again at 85000.
	 */
	public final static int dbexcpCardinalityViolation = 26801;
	public final static int dbexcpWithCheckOptionViolation = 26802;
	public final static int dbexcpIntegrityConstraintViolation = 26803;		
	
	// XA
	public final static int dbexcpXA_RBBASE = 28000;
	/**
	 * The XA block runs from 28000 to 28024 with no gap. 28000 to 28009 carry the RB names, 28010
	 * to 28016 the remaining XA_ names, and 28017 to 28024 the XAER_ names.
	 */
	public final static int dbexcpXA_RBROLLBACK = 28001;
	public final static int dbexcpXA_RBCOMMFAIL = 28002;
	public final static int dbexcpXA_RBDEADLOCK = 28003;
	public final static int dbexcpXA_RBINTEGRITY = 28004;
	public final static int dbexcpXA_RBOTHER = 28005;
	public final static int dbexcpXA_RBPROTO = 28006;
	public final static int dbexcpXA_RBTIMEOUT = 28007;
	public final static int dbexcpXA_RBTRANSIENT = 28008;
	public final static int dbexcpXA_RBEND = 28009;
	public final static int dbexcpXA_NOMIGRATE = 28010;
	public final static int dbexcpXA_HEURHAZ = 28011;
	public final static int dbexcpXA_HEURCOM = 28012;
	public final static int dbexcpXA_HEURRB = 28013;
	public final static int dbexcpXA_HEURMIX = 28014;
	public final static int dbexcpXA_RETRY = 28015;
	public final static int dbexcpXA_RDONLY = 28016;
	public final static int dbexcpXAER_ASYNC = 28017;
	public final static int dbexcpXAER_RMERR = 28018;
	public final static int dbexcpXAER_NOTA = 28019;
	public final static int dbexcpXAER_INVAL = 28020;
	public final static int dbexcpXAER_PROTO = 28021;
	public final static int dbexcpXAER_RMFAIL = 28022;
	public final static int dbexcpXAER_DUPID = 28023;
	public final static int dbexcpXAER_OUTSIDE = 28024;	

	//** Indexes
	public final static int dbexcpIndexFieldNotMatch = 35000;
	
	//** CatmMgr
	public final static int dbexcpCatalogsError = 40000;
	/**
	 * The component groups from 35000 to 75000 put their general codes 5000 apart: 35000, 40000,
	 * 45000, 50000, 55000, 60000, 65000, 70000 and 75000. Most groups use only a few values after
	 * their base, as 40001 does here.
	 */
	public final static int dbexcpCatalogsIntErr = 40001;
	

	//** SpcMgr
	public final static int dbexcpSpaceMgrError = 45000;
	
	//** CacheMgr
	public final static int dbexcpCacheErrFull = 50000;
	/**
	 * Cache codes use 50000, 50001, 50006 to 50008 and 50011 to 50013. Values between those runs
	 * are not assigned in this interface.
	 */
	public final static int dbexcpCacheErrIOError = 50001;

	//cache weirdnesses
	public final static int dbexcpCacheDatabaseNotFound = 50006;
	/**
	 * The server-side not-found code, 50007, differs from the plain cache not-found code 50006 and
	 * from dbexcpDatabaseNotFound at 15021.
	 */
	public final static int dbexcpCacheServerDatabaseNotFound = 50007;
	public final static int dbexcpCacheDatabaseAlreadyExists = 50008;	

	//** Cache and Disk Block exceptions
	//file and block allocation errors
	public final static int dbexcpCacheFileOverflow = 50011;
	//general integrity errors
	public final static int dbexcpCacheFileIntegrityError = 50012;
	public final static int dbexcpCacheFileOpenError = 50013;

	//** TrnMgr
	public final static int dbexcpTransactionMgrError = 55000;
	
	
	//** LogMgr exceptions
	public final static int dbexcpLogMgrError = 60000;
	public final static int dbexcpLogFileEOFException = 60001;
	//** RecoveryMgr
	public final static int dbexcpRecoveryMgrError = 65000;
	/**
	 * Recovery uses only its general code 65000 and this one, 65001.
	 */
	public final static int dbexcpInconsistentLog = 65001;	
	
	// Sync Exceptions
	// internal error in unisyncCmd classes
	public final static int dbexcpUnisyncCmdInternalError = 70000;
	
	// filter table not specified in filter condition
	public final static int dbexcpFilterTableNotSpecified = 70001;
	
	// filter table specified in filter condition not found in fromList
	public final static int dbexcpUnisyncTableNotFound = 70002;
	
	// filter table specified in filter condition have no primary key
	public final static int dbexcpUnisyncNoPrimaryKeys = 70003;
	
	// out of memory Scoped Delete Row hash table
	public final static int dbexcpUnisyncOutOfMemScopeDelRowList = 70004;	
	
	// Key Column name specified is not found in selectlist
	// applicable when only keyset columns are selected via unisync
	public final static int dbexcpUnisyncKeyColEntryNotFound = 70005;
	
	
	//** disk io exceptions	
	public final static int dbexcpFileIOError = 75000;
	
	//exception during Licence file reading
	public final static int dbexcpLicenseFileIOError = 75002;
	
	/**
	 * This license code, 75003, sits in the disk I/O group. It is distinct from
	 * dbexcpLicenseFileInvalid at 2022 and dbexcpLicenseFileInvalidDefault at 2021, so a license
	 * check by value must include all three.
	 */
	public final static int dbexcpInvalidLicenseFile = 75003;	
	
	public final static int dbexcpDbgaErrorOnPropertiesFile = 76000;	
	public final static int dbexcpCryptoError = 76001;
	
	public final static int dbexcpInvalidDbVer = 76002;
	
	/**
	 * 75001 is declared here, after the 76000 codes, though it falls numerically between 75000 and
	 * 75002. Declaration order has no effect on values, so reading the source in order is not
	 * enough to find a free number.
	 */
	public final static int dbexcpUnsupportedEncodingException = 75001;	
	
	//Query Sorting
	public final static int dbexcpSortOutOfMemory = 77000;
	/**
	 * Sort codes fill 77000 to 77003, each one naming a Java exception type as it stands.
	 */
	public final static int dbexcpSortNoSuchElement = 77001;
	public final static int dbexcpSortClassCastException = 77002;
	public final static int dbexcpSortIOException = 77003;
	
	//Data convertions
	public final static int dbexcpDtClassCastException = 78000;
	public final static int dbexcpUnknownMarkerType = 78001;
	public final static int dbexcpInvalidOperandType = 78002;
	public final static int dbexcpInvalidNumberFormat = 78003;
	public final static int dbexcpDefaultValueConvertError = 78004;	
	/**
	 * Data conversion codes fill 78000 to 78008 without a gap, including the user-defined function
	 * and BLOB comparison codes below.
	 */
	public final static int dbexcpMismatchedLocale = 78005;
	
	// user-defined functions
	public final static int dbexcpInvalidScalarFuncArgDataType = 78006;
	public final static int dbexcpInvalidScalarFuncArgValue = 78007;
	
	// comparison of two BLOB data types not allowed.
	public final static int dbexcpRangeCompNotAllowedForBlobs = 78008;
	
	//DBInit
	public final static int dbexcpDBInitException = 79001;
	/**
	 * The initialisation group uses 79001 and 79002 and leaves its base 79000 unassigned. The
	 * already-exists code here differs from the cache's 50008 and the warning 1018.
	 */
	public final static int dbexcpDBAlreadyExists = 79002;
	
	public final static int dbexcpInsertFailure = 81000;

	//LOB IO
	public final static int dbexcpLobOffsetOutOfRange = 82000;
	/**
	 * LOB I/O codes take 82000 to 82003, and the BLOB and CLOB codes sit separately at 86000 to
	 * 86004.
	 */
	public final static int dbexcpLobReadFailure = 82001;
	public final static int dbexcpDataIsStream = 82002;
	// LOB too large to convert into a Java primitive
	public final static int dbexcpLobTooLargeForConversion = 82003;
	//Distributed Dbs
	public final static int dbexcpNetNoServerSideShadowObject=83000;
	public final static int dbexcpNetNoMethodOfThisName=83001;
	public final static int dbexcpNetIOException=83002;
	public final static int dbexcpNetMaxConnectionsExceeded=83003;
	/**
	 * Lock codes take 84000 to 84006, directly after the network codes and without a comment
	 * marking the group.
	 */
	public final static int dbexcpLockTimeOut = 84000;
	public final static int dbexcpLockPromotionTimeOut = 84001;
	public final static int dbexcpLockEscalationTimeOut = 84002;
	public final static int dbexcpTableLockNotFound = 84003;
	public final static int dbexcpTableLockNotCompatible = 84004;
	public final static int dbexcpLockDeadlock = 84005;
	public final static int dbexcpLockUnavailable = 84006;

	public final static int dbexcpRefIntegrityViolation = 85000;	
	
	//BLOB IO
	public final static int dbexcpBlobIOError = 86000;

	/**
	 * The 86000 run starts with BLOB and CLOB codes and continues as one sequence of statement,
	 * result set and JDBC-level codes up to 86047.
	 */
	public final static int dbexcpBlobLengthTooLarge = 86001;	
	
	// Exceptions related to CLOB
	public final static int dbexcpClobIOError = 86002; 
	public final static int dbexcpClobIOErrorGetAsciiStream = 86003; 
	public final static int dbexcpClobLengthTooLarge = 86004;
	
	//Statement closed
	public final static int dbexcpStatementClosed = 86005;

	public final static int dbexcpResultSetNotAllowed = 86006;
	

	public final static int dbexcpSetAutoCommitToFalse = 86007;
	

	public final static int dbexcpNoStatementsAvailable = 86008;
	

	public final static int dbexcpMethodNotSupported = 86009;
	

	public final static int dbexcpJDBCAPINotSupported = 86010;

	
	public final static int dbexcpNoBindVariablesAvailable = 86011;
	
	
	public final static int dbexcpObjectNotSerializable = 86012;

	
	public final static int dbexcpObjectIOException = 86013;
	
	
	public final static int dbexcpBindVaraiblesExceeded = 86014;
	
	public final static int dbexcpColumnNotExists = 86015;
	
	public final static int dbexcpDateFormatError = 86016;
	
	public final static int dbexcpNumberFormatError = 86017;

	public final static int dbexcpInvalidatedResultSet = 86018;
	// I/O error reading large data as a stream
	public final static int dbexcpResultSetIOErrorGetBytes = 86019;
	public final static int dbexcpParserSyntaxError = 86020;
	public final static int dbexcpResultSetIOException = 86021;
	public final static int dbexcpPrimitivesIOException = 86022;

	/**
	 * No value between 86023 and 86027 is assigned, so the connection I/O code does not follow the
	 * URL code directly.
	 */
	public final static int dbexcpConnectionURLError = 86023;
	public final static int dbexcpConnectionIOError = 86027;

	public final static int dbexcpInvalidRsState = 86028;
	public final static int dbexcpWrongMethod = 86029;
	
	/**
	 * This cancel code, 86030, differs from dbexcpQueryCancelled at 25039 and
	 * dbexcpBackupCancelled at 25035.
	 */
	public final static int dbexcpCancelled = 86030;
	public final static int dbexcpInvalidFetchSize = 86031;
	public final static int dbexcpInvalidMaxRows = 86032;
	
	public final static int dbexcpInvalidMaxFieldSize = 86033;
	
	public final static int dbexcpResultSetRequired = 86034;
	public final static int dbexcpInvalidTime = 86035;
	public final static int dbexcpTrigAliasNotSupported = 86036;
	public final static int dbexcpTrigSetNotAllowed = 86037;
	
	public final static int dbexcpAnotherDatabaseAlreadyOpen = 86038;	
	
	public final static int dbexcpWrongPatternProvided = 86039;
	public final static int dbexcpInvalidParameter = 86040;
	public final static int dbexcpInvalidArrayParameter = 86041;
	public final static int dbexcpJDBCFeatureNotSupported = 86042;
	public final static int dbexcpJDBCOperationError = 86043;
	public final static int dbexcpJDBCNamedSavepoint = 86044;
	public final static int dbexcpJDBCUnnamedSavepoint = 86045;
	public final static int dbexcpJDBCInvalidObject = 86046;

	/**
	 * 86047 is the highest code in the 86000 run.
	 */
	public final static int dbexcpParamDoesNotExist = 86047;
	
	//** Database or Server shutdown/create-Startup exceptions - JDBC messages
	public final static int dbexcpServerShutDown = 90000;
	public final static int dbexcpServerShutDownForce = 90001;
	public final static int dbexcpCanNotShutDownServer = 90002;
	public final static int dbexcpDatabaseCreationNotAllowed = 90003;
	public final static int dbexcpMaxDBSizeReached = 90004;
	public final static int dbexcpCanNotShutDownDB = 90005;
	/**
	 * This name differs from dbexcpServerShutDown at 90000 only in the case of one letter. Java
	 * names are case-sensitive, so these are two constants with different values, and a wrong
	 * capital silently selects the other code.
	 */
	public final static int dbexcpServerShutdown = 90006;

	public final static int dbexcpInvalidDatabaseName = 90007;
	
	public final static int dbexcpPreviousDBCreateFailed = 90008;
	
	/**
	 * The suffix 2 gives a separate value, 90009, not an alias of dbexcpInvalidDatabaseName at
	 * 90007.
	 */
	public final static int dbexcpInvalidDatabaseName2 = 90009;
	
	public final static int dbexcpCanNotShutDownServerXa = 90010;
	
	/**
	 * The Xa forms of the shutdown codes, 90010 and 90011, differ from the plain forms at 90002
	 * and 90005. 90011 is the highest value in the interface.
	 */
	public final static int dbexcpCanNotShutDownDbXa = 90011;

}
